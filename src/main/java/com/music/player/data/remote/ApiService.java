package com.music.player.data.remote;

import com.music.player.proto.PageResponse;

import app.core.ResponseWrapper;
import app.core.ServerConfig;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getPage always requests the fixed placeholder path; the page address is sent as the url query
 * parameter, and offset is passed as a string.
 */
public interface ApiService {

  /**
   * Evaluated once, when this interface is initialized, so later changes in ServerConfig never
   * reach this constant.
   */
  String BASE_URL = ServerConfig.getBaseUrl();

  /**
   * 获取页面内容
   * @param url 页面地址(替换占位符)
   * @param offset 偏移
   * @param count 数量
   * @param cacheControl Cache-Control 请求头
   */
  @GET(value = "_url_place_holder")
  Observable<ResponseWrapper<PageResponse>> getPage(
      @Query("url") String url,
      @Query("offset") String offset,
      @Query("count") int count, @Header("Cache-Control") String cacheControl);
}
