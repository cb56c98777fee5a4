package com.galravel.insurance.api.base;

/**
 * MVP构建View使用的基类
 */
public interface BaseView<Presenter extends BasePresenter> {

    /**
     * 绑定presenter
     * @param presenter 关联的Presenter
     */
    void setPresenter(Presenter presenter);
}
