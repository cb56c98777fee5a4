package com.galravel.insurance.api.base;

/**
 * MVP构建Model使用的基类
 */
public interface BaseModel {
}
