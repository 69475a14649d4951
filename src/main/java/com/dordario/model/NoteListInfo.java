package com.dordario.model;

/**
 * 笔记列表的一项（只作列表元素类型）
 */
public class NoteListInfo {
}
