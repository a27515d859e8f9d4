package com.melvalin.astonenglish.interfaces;

/**
 * 转换接口，用于将适配器的对象和需要适配的类一起导入
 *
 * @param <T> 适配的对象类型
 */
public interface CallAdapter<T> {
    /**
     * 将请求适配为目的类型
     *
     * @param call 网络请求
     * @param <R>  需要将返回数据封装的类
     * @return 目的适配类的引用
     */
    <R> T adapt(Call<R> call);

}
