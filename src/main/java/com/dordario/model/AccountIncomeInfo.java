package com.dordario.model;

/**
 * 收益明细的一项（只作列表元素类型）
 */
public class AccountIncomeInfo {
}
