package com.galravel.insurance.api.base;

/**
 * Presenter方法
 */
public interface BasePresenter {
}
