// Stand-in for the U1City cache removal order (least recently used first); ImageSDCardCache sets no size limit.
package com.android.u1city.common.image;

public class RemoveTypeLastUsedTimeFirst<T> {
}
