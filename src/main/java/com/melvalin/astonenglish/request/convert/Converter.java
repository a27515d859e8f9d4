package com.melvalin.astonenglish.request.convert;

import okhttp3.Response;

/**
 * Description: 数据转换器
 */
public interface Converter<T> {

    /**
     * 对返回数据进行T转换
     *
     * @param response 响应
     * @return T对象
     * @throws Exception Exception
     */
    T convertSuccess(Response response) throws Exception;

}
