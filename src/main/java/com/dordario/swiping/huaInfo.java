/*
 * Holds one row of the article image table as public string fields, with flags stored as "0" or
 * "1" strings. Only a few fields have accessors; the rest are read and written directly.
 */
package com.dordario.swiping;

/**
 * 文章图片表（DBManager 的 imgtable）的一行，标志位为 "0"/"1"
 */
public class huaInfo {
	public String artcileId, img, bigimage, cover_img, price, title, update_time;
	public String ifshow, iftop, neworold, ifneedreplace, ifedited, ifforbidden;

	public String getArtcileId() {
		return artcileId;
	}

	public String getIfshow() {
		return ifshow;
	}

	public void setIftop(String iftop) {
		this.iftop = iftop;
	}

	public void setNeworold(String neworold) {
		this.neworold = neworold;
	}

	public void setIfforbidden(String ifforbidden) {
		this.ifforbidden = ifforbidden;
	}
}
