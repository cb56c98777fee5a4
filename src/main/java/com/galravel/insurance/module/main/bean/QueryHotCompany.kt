package com.galravel.insurance.module.main.bean

/**
 * 查询保险公司列表的请求体，没有筛选条件
 */
class QueryHotCompany
