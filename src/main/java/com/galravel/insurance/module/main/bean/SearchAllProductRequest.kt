package com.galravel.insurance.module.main.bean

//搜索所有类型产品的请求
data class SearchAllProductRequest(
    var firstPageShow: Boolean,
    var likeTitle: String?
)
