package com.music.player.data.remote;

import com.music.player.proto.FavoriteListBody;
import com.music.player.proto.FavoriteType;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Both paths start with a slash, so Retrofit resolves them from the host root. Void results only
 * report success or error.
 */
public interface ProtoBufApiService {

  /**
   * 收藏
   * @param type 收藏类型
   * @param body 收藏列表
   * @return 收藏结果
   */
  @POST("/em-spaolo-favorite/favorite")
  Observable<Void> favorite(@Query("type") FavoriteType type, @Body FavoriteListBody body);


  /**
   * 取消收藏
   * @param type 收藏类型
   * @param body 收藏列表
   * @return 取消收藏结果
   */
  @POST("/em-spaolo-favorite/favorite/delete")
  Observable<Void> unfavorite(@Query("type") FavoriteType type, @Body FavoriteListBody body);

}
