/*
 * Plural string resource IDs under type byte 0x10, used with Resources.getQuantityString(id,
 * quantity, formatArgs...). That method picks the quantity form, such as one or other, that
 * matches the count under the current locale's plural rules.
 */
package com.music.player;

public final class R$plurals {
  /**
   * The quantity argument only selects which form is used and is not put into the text unless it
   * is also passed as a format argument. Callers that show the number therefore pass it twice, as
   * in getQuantityString(id, n, n).
   */
  public static final int added_songs_quantity = 0x7f100000;

  public static final int added_video_quantity = 0x7f100001;

  public static final int album_count = 0x7f100002;

  public static final int artist_count = 0x7f100003;

  public static final int authorize_uri_scan_songs_tips = 0x7f100004;

  public static final int coin_count = 0x7f100005;

  public static final int continue_transferring_dialog_message = 0x7f100006;

  public static final int daily_playlist_detail_songs = 0x7f100007;

  public static final int daily_playlist_subtitle = 0x7f100008;

  /**
   * In English, a count of 1 selects the one form, while 0 or 2 select other. Locales with more
   * categories, such as few or many, apply their own rules, so callers should let
   * getQuantityString choose the form instead of mapping counts to forms by hand.
   */
  public static final int day_ago = 0x7f100009;

  public static final int day_count = 0x7f10000a;

  public static final int delete_files_tips = 0x7f10000b;

  public static final int delete_songs_dialog_message = 0x7f10000c;

  public static final int dialog_scan_audio_play_title = 0x7f10000d;

  public static final int download_tips = 0x7f10000e;

  public static final int drive_delete_fail_tips = 0x7f10000f;

  public static final int exo_controls_fastforward_by_amount_description = 0x7f100010;

  public static final int exo_controls_rewind_by_amount_description = 0x7f100011;

  public static final int fixed_song_info_title = 0x7f100012;

  public static final int fixing_song_info_title = 0x7f100013;

  public static final int flies_quantity = 0x7f100014;

  public static final int guide_play_des = 0x7f100015;

  public static final int hour_ago = 0x7f100016;

  public static final int lark_player_songs_count = 0x7f100017;

  public static final int library_videos_quantity = 0x7f100018;

  public static final int main_album_title = 0x7f100019;

  public static final int mediafiles_quantity = 0x7f10001a;

  public static final int minute_ago = 0x7f10001b;

  public static final int month_ago = 0x7f10001c;

  /**
   * 0x7f10001d has entry 0x1d, which is 29, making it the thirtieth plural ID counted from
   * added_songs_quantity at entry 0.
   */
  public static final int mtrl_badge_content_description = 0x7f10001d;

  public static final int multiple_delete_album_file_num = 0x7f10001e;

  public static final int multiple_delete_from_device = 0x7f10001f;

  public static final int multiple_delete_from_list = 0x7f100020;

  public static final int multiple_delete_from_phone_title = 0x7f100021;

  public static final int new_songs_title = 0x7f100022;

  public static final int new_videos_title = 0x7f100023;

  public static final int overwrite_subtitle = 0x7f100024;

  public static final int play_all_guide = 0x7f100025;

  public static final int play_count = 0x7f100026;

  public static final int reward_ad_unlock_lyrics_info_other = 0x7f100027;

  public static final int scan_songs_found = 0x7f100028;

  public static final int select_count = 0x7f100029;

  public static final int select_video = 0x7f10002a;

  public static final int signin_dialog_content = 0x7f10002b;

  public static final int song_matched_for_you = 0x7f10002c;

  public static final int songs_count = 0x7f10002d;

  public static final int songs_quantity = 0x7f10002e;

  public static final int subfolders_quantity = 0x7f10002f;

  public static final int task_reward = 0x7f100030;

  public static final int track_channels_info_quantity = 0x7f100031;

  public static final int upload_tips = 0x7f100032;

  public static final int videos_quantity = 0x7f100033;

  public static final int view_hidden_folders = 0x7f100034;

  /**
   * 0x7f100035 is entry 53, the last of the 54 plural IDs.
   */
  public static final int x_song_selected = 0x7f100035;

  /**
   * The private constructor keeps the class from being instantiated.
   */
  private R$plurals() {}
}
