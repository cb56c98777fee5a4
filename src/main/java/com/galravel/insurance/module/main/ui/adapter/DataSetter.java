/*
 * Contract for handing an implementer a list of T or of any subtype of T.
 */
package com.galravel.insurance.module.main.ui.adapter;

import java.util.List;

/**
 * 设置数据
 */
public interface DataSetter<T> {
    void setData(List<? extends T> t);
}
