/*
 * Maps a member level code to its label text and badge image, writing only to the views that are
 * non-null.
 */
package com.dordario.getdata;

import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.R;

public class GetLevel {
    //  1 青铜 2白银 3黄金 4铂金 5钻石  6皇冠
    public static void setLevel(String level, TextView tv_members_my, ImageView img_level) {
        // Codes "1" to "6" are matched as strings; any other value leaves both views unchanged,
        // and a null view is skipped in every case.
        switch (level) {
            case "1":
                if(tv_members_my != null)tv_members_my.setText("青铜会员");
                if(img_level != null)img_level.setImageResource(R.drawable.members_qt);
                break;
            case "2":
                if(tv_members_my != null)tv_members_my.setText("白银会员");
                if(img_level != null)img_level.setImageResource(R.drawable.members_by);
                break;
            case "3":
                if(tv_members_my != null)tv_members_my.setText("黄金会员");
                if(img_level != null)img_level.setImageResource(R.drawable.members_hj);
                break;
            case "4":
                if(tv_members_my != null)tv_members_my.setText("铂金会员");
                if(img_level != null)img_level.setImageResource(R.drawable.members_bj);
                break;
            case "5":
                if(tv_members_my != null)tv_members_my.setText("钻石会员");
                if(img_level != null)img_level.setImageResource(R.drawable.members_zs);
                break;
            case "6":
                if(tv_members_my != null)tv_members_my.setText("皇冠会员");
                if(img_level != null)img_level.setImageResource(R.drawable.members_hg);
                break;
        }
    }
}
