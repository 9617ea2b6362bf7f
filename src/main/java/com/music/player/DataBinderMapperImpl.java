/*
 * Resolves Android data binding requests for this module's layouts, turning an inflated root view
 * and its layout resource id into the matching binding object. A layout resource id is first
 * turned into a small local number through a sparse table, and a switch on that number then checks
 * the root view's tag string before constructing the binding. Two reverse tables answer the
 * opposite questions: which layout resource a tag string belongs to, and which variable name a
 * numeric binding id stands for. Returning null or 0 for an unknown input leaves the request to
 * the other mappers listed by collectDependencies. All tables are filled once, when their classes
 * are initialized, and are only read afterward.
 */
package com.music.player;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.music.player.databinding.CardCheckInBarBindingImpl;
import com.music.player.databinding.CardUnlockBarBindingImpl;
import com.music.player.databinding.ChangeLogItemBindingImpl;
import com.music.player.databinding.ChangelogFragmentBindingImpl;
import com.music.player.databinding.CircleProgressViewBindingImpl;
import com.music.player.databinding.CropLayoutBindingImpl;
import com.music.player.databinding.DialogIgnoreBatteryOptimizationsBindingImpl;
import com.music.player.databinding.DialogLoginGuideBindingImpl;
import com.music.player.databinding.DialogPlayingErrorPermissionBindingImpl;
import com.music.player.databinding.DialogScoreGuideBindingImpl;
import com.music.player.databinding.DialogStorageRetainBindingImpl;
import com.music.player.databinding.DialogUploadSongsBindingImpl;
import com.music.player.databinding.DiscoverItemBindingImpl;
import com.music.player.databinding.DownloadDriveFileItemBindingImpl;
import com.music.player.databinding.DownloadTipsBindingImpl;
import com.music.player.databinding.FloatWindowViewBindingImpl;
import com.music.player.databinding.FolderItemCheckboxBindingImpl;
import com.music.player.databinding.FolderItemCloudDriveBindingImpl;
import com.music.player.databinding.FolderItemHiddenFoldersBindingImpl;
import com.music.player.databinding.FolderTitleBindingImpl;
import com.music.player.databinding.FragmentAppWidgetIntroduceBindingImpl;
import com.music.player.databinding.FragmentCloudDriveBindingImpl;
import com.music.player.databinding.FragmentCloudProgressBindingImpl;
import com.music.player.databinding.FragmentDeleteListBindingImpl;
import com.music.player.databinding.FragmentDriveOperationBindingImpl;
import com.music.player.databinding.FragmentExtraInfoBindingImpl;
import com.music.player.databinding.FragmentFilterDetailBindingImpl;
import com.music.player.databinding.FragmentFoldersHiddenBindingImpl;
import com.music.player.databinding.FragmentHiddenSettingBindingImpl;
import com.music.player.databinding.FragmentLarkcoinMainBindingImpl;
import com.music.player.databinding.FragmentLpThemeBindingImpl;
import com.music.player.databinding.FragmentLpThemeEditBindingImpl;
import com.music.player.databinding.FragmentMediaMultipleOperationBindingImpl;
import com.music.player.databinding.FragmentMediaOverwriteBindingImpl;
import com.music.player.databinding.FragmentRingtoneEditorBindingImpl;
import com.music.player.databinding.FragmentScanFoldersBindingImpl;
import com.music.player.databinding.FragmentScanMainBindingImpl;
import com.music.player.databinding.FragmentUnlockBindingImpl;
import com.music.player.databinding.HomeDailyplaylistBindingImpl;
import com.music.player.databinding.HomeLibraryItemBindingImpl;
import com.music.player.databinding.HomePlaybackBindingImpl;
import com.music.player.databinding.HomePlaybackItemBindingImpl;
import com.music.player.databinding.HomePlaylistBindingImpl;
import com.music.player.databinding.HomePlaylistItemBindingImpl;
import com.music.player.databinding.HomePrifmPlaylistBindingImpl;
import com.music.player.databinding.HomeSongBindingImpl;
import com.music.player.databinding.HomeVideoBindingImpl;
import com.music.player.databinding.HomeVideoItemBindingImpl;
import com.music.player.databinding.ImageCropFragmentBindingImpl;
import com.music.player.databinding.ItemDriveCardProgressBindingImpl;
import com.music.player.databinding.ItemDriveCardSongBindingImpl;
import com.music.player.databinding.ItemMediaInfoMatchBindingImpl;
import com.music.player.databinding.ItemMediaOverwriteMatchBindingImpl;
import com.music.player.databinding.ItemSignDayBindingImpl;
import com.music.player.databinding.ItemTaskBindingImpl;
import com.music.player.databinding.ItemTaskGroupBindingImpl;
import com.music.player.databinding.ItemThemeBindingImpl;
import com.music.player.databinding.ItemThemeEditBindingImpl;
import com.music.player.databinding.LastaddTitleBindingImpl;
import com.music.player.databinding.LayoutMultipleVideoOperationBindingImpl;
import com.music.player.databinding.LayoutVideoSystemSettingsBindingImpl;
import com.music.player.databinding.LpMessageItemBindingImpl;
import com.music.player.databinding.LyricsEditFragmentBindingImpl;
import com.music.player.databinding.LyricsPreviewFragmentBindingImpl;
import com.music.player.databinding.MessageCenterFragmentBindingImpl;
import com.music.player.databinding.NotificationDialogLayoutBindingImpl;
import com.music.player.databinding.OnlineSearchTipsBindingImpl;
import com.music.player.databinding.OpeModeItemBindingImpl;
import com.music.player.databinding.OpePanelItemBindingImpl;
import com.music.player.databinding.OtherSettingFragmentBindingImpl;
import com.music.player.databinding.PlayerBgCoverBindingImpl;
import com.music.player.databinding.PlayerBgVideoBindingImpl;
import com.music.player.databinding.PlayerBgVisualizerBindingImpl;
import com.music.player.databinding.PlaylistInfoEditFragmentBindingImpl;
import com.music.player.databinding.PlaylistOperationBindingImpl;
import com.music.player.databinding.RecommendSitesBindingImpl;
import com.music.player.databinding.ScanFolderGroupItemBindingImpl;
import com.music.player.databinding.ScanFoldersItemBindingImpl;
import com.music.player.databinding.SearchAudioHeadBindingImpl;
import com.music.player.databinding.SearchHeadBindingImpl;
import com.music.player.databinding.StorageGuideFragmentBindingImpl;
import com.music.player.databinding.UploadMediaItemBindingImpl;
import com.music.player.databinding.VideoMultipleOperationItemBindingImpl;
import com.music.player.databinding.VideoPlayerItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

/**
 * Maps layout resource ids and root-view tags of this module to binding classes. It holds no
 * per-instance state, so every instance answers the same way; all lookups go through static tables
 * that are built when the class, or one of its nested holder classes, is first used.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 84 with no gaps and no repeats. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as "not one of
   * ours". A new layout needs a fresh number here, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in
   * the switch and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_CARDCHECKINBAR = 1;

  private static final int LAYOUT_CARDUNLOCKBAR = 2;

  private static final int LAYOUT_CHANGELOGITEM = 3;

  private static final int LAYOUT_CHANGELOGFRAGMENT = 4;

  /**
   * This number has a case in both getDataBinder overloads, because its binding class is built
   * from an array of root views rather than a single view.
   */
  private static final int LAYOUT_CIRCLEPROGRESSVIEW = 5;

  /**
   * Like the circle progress number above, this one is also handled by the View[] overload, since
   * its binding is constructed from an array of roots.
   */
  private static final int LAYOUT_CROPLAYOUT = 6;

  private static final int LAYOUT_DIALOGIGNOREBATTERYOPTIMIZATIONS = 7;

  private static final int LAYOUT_DIALOGLOGINGUIDE = 8;

  private static final int LAYOUT_DIALOGPLAYINGERRORPERMISSION = 9;

  private static final int LAYOUT_DIALOGSCOREGUIDE = 10;

  private static final int LAYOUT_DIALOGSTORAGERETAIN = 11;

  private static final int LAYOUT_DIALOGUPLOADSONGS = 12;

  private static final int LAYOUT_DISCOVERITEM = 13;

  private static final int LAYOUT_DOWNLOADDRIVEFILEITEM = 14;

  private static final int LAYOUT_DOWNLOADTIPS = 15;

  private static final int LAYOUT_FLOATWINDOWVIEW = 16;

  private static final int LAYOUT_FOLDERITEMCHECKBOX = 17;

  private static final int LAYOUT_FOLDERITEMCLOUDDRIVE = 18;

  private static final int LAYOUT_FOLDERITEMHIDDENFOLDERS = 19;

  private static final int LAYOUT_FOLDERTITLE = 20;

  private static final int LAYOUT_FRAGMENTAPPWIDGETINTRODUCE = 21;

  private static final int LAYOUT_FRAGMENTCLOUDDRIVE = 22;

  private static final int LAYOUT_FRAGMENTCLOUDPROGRESS = 23;

  private static final int LAYOUT_FRAGMENTDELETELIST = 24;

  private static final int LAYOUT_FRAGMENTDRIVEOPERATION = 25;

  private static final int LAYOUT_FRAGMENTEXTRAINFO = 26;

  private static final int LAYOUT_FRAGMENTFILTERDETAIL = 27;

  private static final int LAYOUT_FRAGMENTFOLDERSHIDDEN = 28;

  private static final int LAYOUT_FRAGMENTHIDDENSETTING = 29;

  private static final int LAYOUT_FRAGMENTLARKCOINMAIN = 30;

  private static final int LAYOUT_FRAGMENTLPTHEME = 31;

  private static final int LAYOUT_FRAGMENTLPTHEMEEDIT = 32;

  private static final int LAYOUT_FRAGMENTMEDIAMULTIPLEOPERATION = 33;

  private static final int LAYOUT_FRAGMENTMEDIAOVERWRITE = 34;

  private static final int LAYOUT_FRAGMENTRINGTONEEDITOR = 35;

  private static final int LAYOUT_FRAGMENTSCANFOLDERS = 36;

  private static final int LAYOUT_FRAGMENTSCANMAIN = 37;

  private static final int LAYOUT_FRAGMENTUNLOCK = 38;

  private static final int LAYOUT_HOMEDAILYPLAYLIST = 39;

  private static final int LAYOUT_HOMELIBRARYITEM = 40;

  private static final int LAYOUT_HOMEPLAYBACK = 41;

  private static final int LAYOUT_HOMEPLAYBACKITEM = 42;

  /**
   * Its table entry reads the resource id through the fully qualified com.music.player.R, while
   * the other entries use the imported R. The tag table further down uses the same reference, so a
   * change to one must be made to the other as well.
   */
  private static final int LAYOUT_HOMEPLAYLIST = 43;

  private static final int LAYOUT_HOMEPLAYLISTITEM = 44;

  private static final int LAYOUT_HOMEPRIFMPLAYLIST = 45;

  private static final int LAYOUT_HOMESONG = 46;

  private static final int LAYOUT_HOMEVIDEO = 47;

  private static final int LAYOUT_HOMEVIDEOITEM = 48;

  private static final int LAYOUT_IMAGECROPFRAGMENT = 49;

  private static final int LAYOUT_ITEMDRIVECARDPROGRESS = 50;

  private static final int LAYOUT_ITEMDRIVECARDSONG = 51;

  private static final int LAYOUT_ITEMMEDIAINFOMATCH = 52;

  private static final int LAYOUT_ITEMMEDIAOVERWRITEMATCH = 53;

  private static final int LAYOUT_ITEMSIGNDAY = 54;

  private static final int LAYOUT_ITEMTASK = 55;

  private static final int LAYOUT_ITEMTASKGROUP = 56;

  private static final int LAYOUT_ITEMTHEME = 57;

  private static final int LAYOUT_ITEMTHEMEEDIT = 58;

  private static final int LAYOUT_LASTADDTITLE = 59;

  private static final int LAYOUT_LAYOUTMULTIPLEVIDEOOPERATION = 60;

  private static final int LAYOUT_LAYOUTVIDEOSYSTEMSETTINGS = 61;

  private static final int LAYOUT_LPMESSAGEITEM = 62;

  private static final int LAYOUT_LYRICSEDITFRAGMENT = 63;

  private static final int LAYOUT_LYRICSPREVIEWFRAGMENT = 64;

  private static final int LAYOUT_MESSAGECENTERFRAGMENT = 65;

  /**
   * Its resource id is referenced by a readable field name on the imported R, in both
   * INTERNAL_LAYOUT_ID_LOOKUP and the tag table.
   */
  private static final int LAYOUT_NOTIFICATIONDIALOGLAYOUT = 66;

  private static final int LAYOUT_ONLINESEARCHTIPS = 67;

  private static final int LAYOUT_OPEMODEITEM = 68;

  private static final int LAYOUT_OPEPANELITEM = 69;

  private static final int LAYOUT_OTHERSETTINGFRAGMENT = 70;

  private static final int LAYOUT_PLAYERBGCOVER = 71;

  private static final int LAYOUT_PLAYERBGVIDEO = 72;

  private static final int LAYOUT_PLAYERBGVISUALIZER = 73;

  private static final int LAYOUT_PLAYLISTINFOEDITFRAGMENT = 74;

  private static final int LAYOUT_PLAYLISTOPERATION = 75;

  private static final int LAYOUT_RECOMMENDSITES = 76;

  private static final int LAYOUT_SCANFOLDERGROUPITEM = 77;

  private static final int LAYOUT_SCANFOLDERSITEM = 78;

  private static final int LAYOUT_SEARCHAUDIOHEAD = 79;

  private static final int LAYOUT_SEARCHHEAD = 80;

  private static final int LAYOUT_STORAGEGUIDEFRAGMENT = 81;

  private static final int LAYOUT_UPLOADMEDIAITEM = 82;

  private static final int LAYOUT_VIDEOMULTIPLEOPERATIONITEM = 83;

  /**
   * This is the highest local number, and it equals the count of layouts. That count is also the
   * initial capacity given to both the SparseIntArray and the tag HashMap.
   */
  private static final int LAYOUT_VIDEOPLAYERITEM = 84;

  /**
   * Keys are layout resource ids and values are the local numbers above. A missing key reads back
   * as 0. A sparse int table avoids boxing and needs no hash of large resource ids. The capacity
   * of 84 matches the 84 puts below, so filling it never grows the arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(84);

  static {
    // Each put pairs one resource id with one local number. If two resource ids were ever equal,
    // the later put would silently replace the earlier one and leave one layout unreachable.
    // Nothing here checks for that.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.c2, LAYOUT_CARDCHECKINBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn, LAYOUT_CARDUNLOCKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.co, LAYOUT_CHANGELOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cp, LAYOUT_CHANGELOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cr, LAYOUT_CIRCLEPROGRESSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d5, LAYOUT_CROPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.e3, LAYOUT_DIALOGIGNOREBATTERYOPTIMIZATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.e7, LAYOUT_DIALOGLOGINGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ea, LAYOUT_DIALOGPLAYINGERRORPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ec, LAYOUT_DIALOGSCOREGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eh, LAYOUT_DIALOGSTORAGERETAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ek, LAYOUT_DIALOGUPLOADSONGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.el, LAYOUT_DISCOVERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.en, LAYOUT_DOWNLOADDRIVEFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ep, LAYOUT_DOWNLOADTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f8, LAYOUT_FLOATWINDOWVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fa, LAYOUT_FOLDERITEMCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fb, LAYOUT_FOLDERITEMCLOUDDRIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fc, LAYOUT_FOLDERITEMHIDDENFOLDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fe, LAYOUT_FOLDERTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fh, LAYOUT_FRAGMENTAPPWIDGETINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fu, LAYOUT_FRAGMENTCLOUDDRIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fv, LAYOUT_FRAGMENTCLOUDPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fx, LAYOUT_FRAGMENTDELETELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fz, LAYOUT_FRAGMENTDRIVEOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.g3, LAYOUT_FRAGMENTEXTRAINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.g8, LAYOUT_FRAGMENTFILTERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.g9, LAYOUT_FRAGMENTFOLDERSHIDDEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gb, LAYOUT_FRAGMENTHIDDENSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ge, LAYOUT_FRAGMENTLARKCOINMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gg, LAYOUT_FRAGMENTLPTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gh, LAYOUT_FRAGMENTLPTHEMEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gp, LAYOUT_FRAGMENTMEDIAMULTIPLEOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gq, LAYOUT_FRAGMENTMEDIAOVERWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.h6, LAYOUT_FRAGMENTRINGTONEEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.h7, LAYOUT_FRAGMENTSCANFOLDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.h8, LAYOUT_FRAGMENTSCANMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hh, LAYOUT_FRAGMENTUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ia, LAYOUT_HOMEDAILYPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ib, LAYOUT_HOMELIBRARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.id, LAYOUT_HOMEPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ie, LAYOUT_HOMEPLAYBACKITEM);
    // This entry uses the fully qualified R class. Whatever id that field holds is the key that
    // getDataBinder must receive for the home playlist case to be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.music.player.R.layout.home_playlist, LAYOUT_HOMEPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ig, LAYOUT_HOMEPLAYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ih, LAYOUT_HOMEPRIFMPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ii, LAYOUT_HOMESONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ij, LAYOUT_HOMEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ik, LAYOUT_HOMEVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in, LAYOUT_IMAGECROPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.iv, LAYOUT_ITEMDRIVECARDPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.iw, LAYOUT_ITEMDRIVECARDSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j9, LAYOUT_ITEMMEDIAINFOMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j_, LAYOUT_ITEMMEDIAOVERWRITEMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jk, LAYOUT_ITEMSIGNDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jm, LAYOUT_ITEMTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jn, LAYOUT_ITEMTASKGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jo, LAYOUT_ITEMTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jp, LAYOUT_ITEMTHEMEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jr, LAYOUT_LASTADDTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jy, LAYOUT_LAYOUTMULTIPLEVIDEOOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.k0, LAYOUT_LAYOUTVIDEOSYSTEMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.k5, LAYOUT_LPMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ka, LAYOUT_LYRICSEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kb, LAYOUT_LYRICSPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kv, LAYOUT_MESSAGECENTERFRAGMENT);
    // For example, passing R.layout.notification_dialog_layout to getDataBinder makes the lookup
    // return 66, which selects the notification dialog case in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_dialog_layout, LAYOUT_NOTIFICATIONDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lv, LAYOUT_ONLINESEARCHTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lw, LAYOUT_OPEMODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lx, LAYOUT_OPEPANELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ly, LAYOUT_OTHERSETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.m3, LAYOUT_PLAYERBGCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.m4, LAYOUT_PLAYERBGVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.m5, LAYOUT_PLAYERBGVISUALIZER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.md, LAYOUT_PLAYLISTINFOEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.me, LAYOUT_PLAYLISTOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.n9, LAYOUT_RECOMMENDSITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.na, LAYOUT_SCANFOLDERGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nb, LAYOUT_SCANFOLDERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ni, LAYOUT_SEARCHAUDIOHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nk, LAYOUT_SEARCHHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.o2, LAYOUT_STORAGEGUIDEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os, LAYOUT_UPLOADMEDIAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.oy, LAYOUT_VIDEOMULTIPLEOPERATIONITEM);
    // This is the last of 84 puts. Every local number from 1 to 84 is stored exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.p0, LAYOUT_VIDEOPLAYERITEM);
  }

  /**
   * This is the single-root entry point. It translates the layout id, requires a non-null root
   * tag, and then, inside the switch, requires the exact tag string for that layout before it
   * constructs the binding. A wrong tag throws rather than returning null, because the layout id
   * already claimed the view as one of this module's. An unknown layout id returns null so that
   * another mapper can answer.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id missing from the table, SparseIntArray.get returns its default of 0. For example,
    // com.music.player.R.layout.home_playlist yields 43, and an id from another module yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The check is > 0 rather than != 0 because local numbers start at 1. Only ids found in the
    // table pass, so a tag is never demanded from views this mapper does not own.
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be ours. It is compared by value in every
      // case, so any object type is accepted here and simply fails the equality check if it is not
      // the expected String.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to its expected tag, so the code
      // fails at once with an unchecked exception. It does not return null, which would let
      // another mapper try the view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every one of the 84 cases either returns a binding or throws, so none falls through to the
      // next. A local number with no case would drop past the switch and return null.
      switch(localizedLayoutId) {
        // Each case follows the same pattern: an exact tag match builds the binding from the
        // component and the root view, and anything else throws IllegalArgumentException naming
        // the layout and the received tag.
        case (LAYOUT_CARDCHECKINBAR): {
          // The literal is the receiver of equals, so a tag of any non-String type returns false
          // rather than failing with a ClassCastException, and the error below reports what was
          // actually found.
          if ("layout/card_check_in_bar_0".equals(tag)) {
            return new CardCheckInBarBindingImpl(component, view);
          }
          // Reaching this point means the layout id was ours but the view carries another tag. For
          // example, a root tagged "layout/card_unlock_bar_0" that is passed with this case's id
          // ends up here.
          throw new IllegalArgumentException("The tag for card_check_in_bar is invalid. Received: " + tag);
        }
        case (LAYOUT_CARDUNLOCKBAR): {
          if ("layout/card_unlock_bar_0".equals(tag)) {
            return new CardUnlockBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_unlock_bar is invalid. Received: " + tag);
        }
        case (LAYOUT_CHANGELOGITEM): {
          if ("layout/change_log_item_0".equals(tag)) {
            return new ChangeLogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for change_log_item is invalid. Received: " + tag);
        }
        case (LAYOUT_CHANGELOGFRAGMENT): {
          if ("layout/changelog_fragment_0".equals(tag)) {
            return new ChangelogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for changelog_fragment is invalid. Received: " + tag);
        }
        // Even though this path has only one root, the binding is built from a one-element array,
        // because that is the constructor this binding class takes. The View[] overload below can
        // pass a longer array.
        case (LAYOUT_CIRCLEPROGRESSVIEW): {
          if ("layout/circle_progress_view_0".equals(tag)) {
            return new CircleProgressViewBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for circle_progress_view is invalid. Received: " + tag);
        }
        // This case also wraps the single root into a one-element array, for the same constructor
        // reason as the circle progress case above.
        case (LAYOUT_CROPLAYOUT): {
          if ("layout/crop_layout_0".equals(tag)) {
            return new CropLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for crop_layout is invalid. Received: " + tag);
        }
        case (LAYOUT_DIALOGIGNOREBATTERYOPTIMIZATIONS): {
          if ("layout/dialog_ignore_battery_optimizations_0".equals(tag)) {
            return new DialogIgnoreBatteryOptimizationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ignore_battery_optimizations is invalid. Received: " + tag);
        }
        case (LAYOUT_DIALOGLOGINGUIDE): {
          if ("layout/dialog_login_guide_0".equals(tag)) {
            return new DialogLoginGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_guide is invalid. Received: " + tag);
        }
        case (LAYOUT_DIALOGPLAYINGERRORPERMISSION): {
          if ("layout/dialog_playing_error_permission_0".equals(tag)) {
            return new DialogPlayingErrorPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_playing_error_permission is invalid. Received: " + tag);
        }
        case (LAYOUT_DIALOGSCOREGUIDE): {
          if ("layout/dialog_score_guide_0".equals(tag)) {
            return new DialogScoreGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_score_guide is invalid. Received: " + tag);
        }
        case (LAYOUT_DIALOGSTORAGERETAIN): {
          if ("layout/dialog_storage_retain_0".equals(tag)) {
            return new DialogStorageRetainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_storage_retain is invalid. Received: " + tag);
        }
        case (LAYOUT_DIALOGUPLOADSONGS): {
          if ("layout/dialog_upload_songs_0".equals(tag)) {
            return new DialogUploadSongsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upload_songs is invalid. Received: " + tag);
        }
        case (LAYOUT_DISCOVERITEM): {
          if ("layout/discover_item_0".equals(tag)) {
            return new DiscoverItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_item is invalid. Received: " + tag);
        }
        case (LAYOUT_DOWNLOADDRIVEFILEITEM): {
          if ("layout/download_drive_file_item_0".equals(tag)) {
            return new DownloadDriveFileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_drive_file_item is invalid. Received: " + tag);
        }
        case (LAYOUT_DOWNLOADTIPS): {
          if ("layout/download_tips_0".equals(tag)) {
            return new DownloadTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_tips is invalid. Received: " + tag);
        }
        case (LAYOUT_FLOATWINDOWVIEW): {
          if ("layout/float_window_view_0".equals(tag)) {
            return new FloatWindowViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for float_window_view is invalid. Received: " + tag);
        }
        case (LAYOUT_FOLDERITEMCHECKBOX): {
          if ("layout/folder_item_checkbox_0".equals(tag)) {
            return new FolderItemCheckboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for folder_item_checkbox is invalid. Received: " + tag);
        }
        case (LAYOUT_FOLDERITEMCLOUDDRIVE): {
          if ("layout/folder_item_cloud_drive_0".equals(tag)) {
            return new FolderItemCloudDriveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for folder_item_cloud_drive is invalid. Received: " + tag);
        }
        case (LAYOUT_FOLDERITEMHIDDENFOLDERS): {
          if ("layout/folder_item_hidden_folders_0".equals(tag)) {
            return new FolderItemHiddenFoldersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for folder_item_hidden_folders is invalid. Received: " + tag);
        }
        case (LAYOUT_FOLDERTITLE): {
          if ("layout/folder_title_0".equals(tag)) {
            return new FolderTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for folder_title is invalid. Received: " + tag);
        }
        // Cases for fragment, dialog and item layouts differ only in the expected tag and the
        // binding class. Each tag is the layout's name between "layout/" and "_0", and it must
        // match the string the tag table maps back to the same resource id.
        case (LAYOUT_FRAGMENTAPPWIDGETINTRODUCE): {
          if ("layout/fragment_app_widget_introduce_0".equals(tag)) {
            return new FragmentAppWidgetIntroduceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_widget_introduce is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTCLOUDDRIVE): {
          if ("layout/fragment_cloud_drive_0".equals(tag)) {
            return new FragmentCloudDriveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud_drive is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTCLOUDPROGRESS): {
          if ("layout/fragment_cloud_progress_0".equals(tag)) {
            return new FragmentCloudProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud_progress is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTDELETELIST): {
          if ("layout/fragment_delete_list_0".equals(tag)) {
            return new FragmentDeleteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delete_list is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTDRIVEOPERATION): {
          if ("layout/fragment_drive_operation_0".equals(tag)) {
            return new FragmentDriveOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drive_operation is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTEXTRAINFO): {
          if ("layout/fragment_extra_info_0".equals(tag)) {
            return new FragmentExtraInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_extra_info is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTFILTERDETAIL): {
          if ("layout/fragment_filter_detail_0".equals(tag)) {
            return new FragmentFilterDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_detail is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTFOLDERSHIDDEN): {
          if ("layout/fragment_folders_hidden_0".equals(tag)) {
            return new FragmentFoldersHiddenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_folders_hidden is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTHIDDENSETTING): {
          if ("layout/fragment_hidden_setting_0".equals(tag)) {
            return new FragmentHiddenSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hidden_setting is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTLARKCOINMAIN): {
          if ("layout/fragment_larkcoin_main_0".equals(tag)) {
            return new FragmentLarkcoinMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_larkcoin_main is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTLPTHEME): {
          if ("layout/fragment_lp_theme_0".equals(tag)) {
            return new FragmentLpThemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lp_theme is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTLPTHEMEEDIT): {
          if ("layout/fragment_lp_theme_edit_0".equals(tag)) {
            return new FragmentLpThemeEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lp_theme_edit is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTMEDIAMULTIPLEOPERATION): {
          if ("layout/fragment_media_multiple_operation_0".equals(tag)) {
            return new FragmentMediaMultipleOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_multiple_operation is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTMEDIAOVERWRITE): {
          if ("layout/fragment_media_overwrite_0".equals(tag)) {
            return new FragmentMediaOverwriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_overwrite is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTRINGTONEEDITOR): {
          if ("layout/fragment_ringtone_editor_0".equals(tag)) {
            return new FragmentRingtoneEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ringtone_editor is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTSCANFOLDERS): {
          if ("layout/fragment_scan_folders_0".equals(tag)) {
            return new FragmentScanFoldersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_folders is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTSCANMAIN): {
          if ("layout/fragment_scan_main_0".equals(tag)) {
            return new FragmentScanMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_main is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTUNLOCK): {
          if ("layout/fragment_unlock_0".equals(tag)) {
            return new FragmentUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unlock is invalid. Received: " + tag);
        }
        case (LAYOUT_HOMEDAILYPLAYLIST): {
          if ("layout/home_dailyplaylist_0".equals(tag)) {
            return new HomeDailyplaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dailyplaylist is invalid. Received: " + tag);
        }
        case (LAYOUT_HOMELIBRARYITEM): {
          if ("layout/home_library_item_0".equals(tag)) {
            return new HomeLibraryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_library_item is invalid. Received: " + tag);
        }
        case (LAYOUT_HOMEPLAYBACK): {
          if ("layout/home_playback_0".equals(tag)) {
            return new HomePlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_playback is invalid. Received: " + tag);
        }
        case (LAYOUT_HOMEPLAYBACKITEM): {
          if ("layout/home_playback_item_0".equals(tag)) {
            return new HomePlaybackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_playback_item is invalid. Received: " + tag);
        }
        // This case is reached through local number 43. The resource id for that number comes from
        // com.music.player.R, both here and in getLayoutId's table, so those two must stay in
        // step.
        case (LAYOUT_HOMEPLAYLIST): {
          if ("layout/home_playlist_0".equals(tag)) {
            return new HomePlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_playlist is invalid. Received: " + tag);
        }
        case (LAYOUT_HOMEPLAYLISTITEM): {
          if ("layout/home_playlist_item_0".equals(tag)) {
            return new HomePlaylistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_playlist_item is invalid. Received: " + tag);
        }
        case (LAYOUT_HOMEPRIFMPLAYLIST): {
          if ("layout/home_prifm_playlist_0".equals(tag)) {
            return new HomePrifmPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_prifm_playlist is invalid. Received: " + tag);
        }
        case (LAYOUT_HOMESONG): {
          if ("layout/home_song_0".equals(tag)) {
            return new HomeSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_song is invalid. Received: " + tag);
        }
        case (LAYOUT_HOMEVIDEO): {
          if ("layout/home_video_0".equals(tag)) {
            return new HomeVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_video is invalid. Received: " + tag);
        }
        case (LAYOUT_HOMEVIDEOITEM): {
          if ("layout/home_video_item_0".equals(tag)) {
            return new HomeVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_video_item is invalid. Received: " + tag);
        }
        case (LAYOUT_IMAGECROPFRAGMENT): {
          if ("layout/image_crop_fragment_0".equals(tag)) {
            return new ImageCropFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_crop_fragment is invalid. Received: " + tag);
        }
        case (LAYOUT_ITEMDRIVECARDPROGRESS): {
          if ("layout/item_drive_card_progress_0".equals(tag)) {
            return new ItemDriveCardProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_drive_card_progress is invalid. Received: " + tag);
        }
        case (LAYOUT_ITEMDRIVECARDSONG): {
          if ("layout/item_drive_card_song_0".equals(tag)) {
            return new ItemDriveCardSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_drive_card_song is invalid. Received: " + tag);
        }
        case (LAYOUT_ITEMMEDIAINFOMATCH): {
          if ("layout/item_media_info_match_0".equals(tag)) {
            return new ItemMediaInfoMatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media_info_match is invalid. Received: " + tag);
        }
        case (LAYOUT_ITEMMEDIAOVERWRITEMATCH): {
          if ("layout/item_media_overwrite_match_0".equals(tag)) {
            return new ItemMediaOverwriteMatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media_overwrite_match is invalid. Received: " + tag);
        }
        case (LAYOUT_ITEMSIGNDAY): {
          if ("layout/item_sign_day_0".equals(tag)) {
            return new ItemSignDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sign_day is invalid. Received: " + tag);
        }
        case (LAYOUT_ITEMTASK): {
          if ("layout/item_task_0".equals(tag)) {
            return new ItemTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task is invalid. Received: " + tag);
        }
        case (LAYOUT_ITEMTASKGROUP): {
          if ("layout/item_task_group_0".equals(tag)) {
            return new ItemTaskGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_group is invalid. Received: " + tag);
        }
        case (LAYOUT_ITEMTHEME): {
          if ("layout/item_theme_0".equals(tag)) {
            return new ItemThemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_theme is invalid. Received: " + tag);
        }
        case (LAYOUT_ITEMTHEMEEDIT): {
          if ("layout/item_theme_edit_0".equals(tag)) {
            return new ItemThemeEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_theme_edit is invalid. Received: " + tag);
        }
        case (LAYOUT_LASTADDTITLE): {
          if ("layout/lastadd_title_0".equals(tag)) {
            return new LastaddTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lastadd_title is invalid. Received: " + tag);
        }
        case (LAYOUT_LAYOUTMULTIPLEVIDEOOPERATION): {
          if ("layout/layout_multiple_video_operation_0".equals(tag)) {
            return new LayoutMultipleVideoOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_multiple_video_operation is invalid. Received: " + tag);
        }
        case (LAYOUT_LAYOUTVIDEOSYSTEMSETTINGS): {
          if ("layout/layout_video_system_settings_0".equals(tag)) {
            return new LayoutVideoSystemSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_system_settings is invalid. Received: " + tag);
        }
        case (LAYOUT_LPMESSAGEITEM): {
          if ("layout/lp_message_item_0".equals(tag)) {
            return new LpMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lp_message_item is invalid. Received: " + tag);
        }
        case (LAYOUT_LYRICSEDITFRAGMENT): {
          if ("layout/lyrics_edit_fragment_0".equals(tag)) {
            return new LyricsEditFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lyrics_edit_fragment is invalid. Received: " + tag);
        }
        case (LAYOUT_LYRICSPREVIEWFRAGMENT): {
          if ("layout/lyrics_preview_fragment_0".equals(tag)) {
            return new LyricsPreviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lyrics_preview_fragment is invalid. Received: " + tag);
        }
        case (LAYOUT_MESSAGECENTERFRAGMENT): {
          if ("layout/message_center_fragment_0".equals(tag)) {
            return new MessageCenterFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_center_fragment is invalid. Received: " + tag);
        }
        // For example, local number 66 arrives here. A root tagged
        // "layout/notification_dialog_layout_0" yields a NotificationDialogLayoutBindingImpl, and
        // any other tag throws with that tag in the message.
        case (LAYOUT_NOTIFICATIONDIALOGLAYOUT): {
          if ("layout/notification_dialog_layout_0".equals(tag)) {
            return new NotificationDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_dialog_layout is invalid. Received: " + tag);
        }
        case (LAYOUT_ONLINESEARCHTIPS): {
          if ("layout/online_search_tips_0".equals(tag)) {
            return new OnlineSearchTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for online_search_tips is invalid. Received: " + tag);
        }
        case (LAYOUT_OPEMODEITEM): {
          if ("layout/ope_mode_item_0".equals(tag)) {
            return new OpeModeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ope_mode_item is invalid. Received: " + tag);
        }
        case (LAYOUT_OPEPANELITEM): {
          if ("layout/ope_panel_item_0".equals(tag)) {
            return new OpePanelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ope_panel_item is invalid. Received: " + tag);
        }
        case (LAYOUT_OTHERSETTINGFRAGMENT): {
          if ("layout/other_setting_fragment_0".equals(tag)) {
            return new OtherSettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for other_setting_fragment is invalid. Received: " + tag);
        }
        case (LAYOUT_PLAYERBGCOVER): {
          if ("layout/player_bg_cover_0".equals(tag)) {
            return new PlayerBgCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_bg_cover is invalid. Received: " + tag);
        }
        case (LAYOUT_PLAYERBGVIDEO): {
          if ("layout/player_bg_video_0".equals(tag)) {
            return new PlayerBgVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_bg_video is invalid. Received: " + tag);
        }
        case (LAYOUT_PLAYERBGVISUALIZER): {
          if ("layout/player_bg_visualizer_0".equals(tag)) {
            return new PlayerBgVisualizerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_bg_visualizer is invalid. Received: " + tag);
        }
        case (LAYOUT_PLAYLISTINFOEDITFRAGMENT): {
          if ("layout/playlist_info_edit_fragment_0".equals(tag)) {
            return new PlaylistInfoEditFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for playlist_info_edit_fragment is invalid. Received: " + tag);
        }
        case (LAYOUT_PLAYLISTOPERATION): {
          if ("layout/playlist_operation_0".equals(tag)) {
            return new PlaylistOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for playlist_operation is invalid. Received: " + tag);
        }
        case (LAYOUT_RECOMMENDSITES): {
          if ("layout/recommend_sites_0".equals(tag)) {
            return new RecommendSitesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_sites is invalid. Received: " + tag);
        }
        case (LAYOUT_SCANFOLDERGROUPITEM): {
          if ("layout/scan_folder_group_item_0".equals(tag)) {
            return new ScanFolderGroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_folder_group_item is invalid. Received: " + tag);
        }
        case (LAYOUT_SCANFOLDERSITEM): {
          if ("layout/scan_folders_item_0".equals(tag)) {
            return new ScanFoldersItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_folders_item is invalid. Received: " + tag);
        }
        case (LAYOUT_SEARCHAUDIOHEAD): {
          if ("layout/search_audio_head_0".equals(tag)) {
            return new SearchAudioHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_audio_head is invalid. Received: " + tag);
        }
        case (LAYOUT_SEARCHHEAD): {
          if ("layout/search_head_0".equals(tag)) {
            return new SearchHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_head is invalid. Received: " + tag);
        }
        case (LAYOUT_STORAGEGUIDEFRAGMENT): {
          if ("layout/storage_guide_fragment_0".equals(tag)) {
            return new StorageGuideFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for storage_guide_fragment is invalid. Received: " + tag);
        }
        case (LAYOUT_UPLOADMEDIAITEM): {
          if ("layout/upload_media_item_0".equals(tag)) {
            return new UploadMediaItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upload_media_item is invalid. Received: " + tag);
        }
        case (LAYOUT_VIDEOMULTIPLEOPERATIONITEM): {
          if ("layout/video_multiple_operation_item_0".equals(tag)) {
            return new VideoMultipleOperationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_multiple_operation_item is invalid. Received: " + tag);
        }
        // This is the last case, for local number 84. After the switch, no other local number can
        // arrive, because the table holds only 1 to 84.
        case (LAYOUT_VIDEOPLAYERITEM): {
          if ("layout/video_player_item_0".equals(tag)) {
            return new VideoPlayerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_player_item is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. It tells the
    // caller that this mapper does not know the layout, which is different from a known layout
    // with a bad tag; that case throws instead.
    return null;
  }

  /**
   * This is the multi-root entry point. It uses the same translation and tag rules as the
   * single-view overload, but only the two layouts whose bindings take a View[] are handled. Any
   * other id, including ids this mapper knows, returns null here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. This guard keeps views[0] below from
    // throwing, and it means a caller gets no binding instead of an exception for an empty root
    // list.
    if(views == null || views.length == 0) {
      return null;
    }
    // The lookup is the same as in the single-view overload: 0 means the id is unknown and leads
    // straight to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. Tags on any later roots in the array are not read by
      // this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are only two cases. A known local number such as 66 matches neither, skips the
      // switch and returns null, even though the single-view overload would have bound it.
      switch(localizedLayoutId) {
        // The whole array is handed to the binding constructor unchanged, so its length and order
        // are whatever the caller supplied.
        case  (LAYOUT_CIRCLEPROGRESSVIEW): {
          if ("layout/circle_progress_view_0".equals(tag)) {
            return new CircleProgressViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for circle_progress_view is invalid. Received: " + tag);
        }
        // The same rule applies as for circle progress: on a tag match the binding receives every
        // root, and otherwise it throws with the received tag.
        case  (LAYOUT_CROPLAYOUT): {
          if ("layout/crop_layout_0".equals(tag)) {
            return new CropLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for crop_layout is invalid. Received: " + tag);
        }
      }
    }
    // This is reached for unknown ids and for known ids that have no multi-root case. In both
    // situations the caller gets null rather than an exception.
    return null;
  }

  /**
   * Maps a root-view tag string back to its layout resource id. For example, "layout/home_song_0"
   * yields the id stored for it in InnerLayoutIdLookup. The result is 0 for null or unknown tags,
   * and Android never uses 0 as a valid resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered before the map is touched, so the nested holder class is not
    // initialized just to reject it.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static initializer. The map
    // is therefore built lazily, under the JVM class-initialization lock, on the first non-null
    // call.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer. Checking it before unboxing avoids a
    // NullPointerException and turns the miss into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id from this module into its name. Ids 0 to 65 each have a
   * name, and any other value, including a negative one, returns null, because SparseArray.get
   * returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This first use loads InnerBrLookup and fills its 66 entries. Later calls only read from it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers that can answer for layouts and ids that this one does not know. A
   * fresh list with new mapper instances is built on every call, and nothing is cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three adds below, so the backing array is not resized.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // This adds the mapper of the androidx data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This adds the mapper from the com.dradaza.viewholder.core package. Its layouts reach a
    // binding only through that mapper, since this class returns null or 0 for them.
    result.add(new com.dradaza.viewholder.core.DataBinderMapperImpl());
    // This adds the mapper from the com.brarofen.feedback package, which is consulted in the same
    // way as the one above.
    result.add(new com.brarofen.feedback.DataBinderMapperImpl());
    // The list is returned in the order added. This method does not impose any priority among the
    // three mappers.
    return result;
  }

  /**
   * A holder class for the id-to-name table used by convertBrIdToString. Because it is a separate
   * nested class, its table is built only when that method first runs, not when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys are the binding-variable ids 0 through 65, which are dense and sorted. The values are
     * their names. The capacity of 66 equals the number of puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(66);

    static {
      // Id 0 holds the name "_all" rather than a real variable. Every other id from 1 upward names
      // one variable, and the names are listed in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "HomePageComponent");
      sKeys.put(2, "checkInClickListener");
      sKeys.put(3, "checkedListener");
      sKeys.put(4, "click");
      sKeys.put(5, "clickChangeCover");
      sKeys.put(6, "clickCheck");
      sKeys.put(7, "clickCollect");
      sKeys.put(8, "clickCopied");
      sKeys.put(9, "clickDelete");
      sKeys.put(10, "clickListener");
      sKeys.put(11, "clickMore");
      sKeys.put(12, "clickReload");
      sKeys.put(13, "clickSelect");
      sKeys.put(14, "clickSubmit");
      sKeys.put(15, "clickWatchAd");
      sKeys.put(16, "closeClickListener");
      sKeys.put(17, "cloudDriveInfo");
      sKeys.put(18, "coinLayoutClickListener");
      sKeys.put(19, "driveTips");
      sKeys.put(20, "enable");
      sKeys.put(21, "enabled");
      sKeys.put(22, "file");
      sKeys.put(23, "folderItem");
      sKeys.put(24, "guideLockScreen");
      sKeys.put(25, "hasGuidePlayAsAudio");
      sKeys.put(26, "info");
      sKeys.put(27, "isChecked");
      sKeys.put(28, "isFromVideo");
      sKeys.put(29, "isLogin");
      sKeys.put(30, "item");
      sKeys.put(31, "media");
      sKeys.put(32, "model");
      sKeys.put(33, "notificationPerEnable");
      sKeys.put(34, "onAllowClick");
      sKeys.put(35, "onBackClick");
      sKeys.put(36, "onCancelClick");
      sKeys.put(37, "onDeleteClick");
      sKeys.put(38, "onItemClick");
      sKeys.put(39, "onLockChange");
      sKeys.put(40, "onLoginClick");
      sKeys.put(41, "onLogout");
      sKeys.put(42, "onMoreClick");
      sKeys.put(43, "onSelectOrCancelAll");
      sKeys.put(44, "onSwitchOrientationClick");
      sKeys.put(45, "onUploadClick");
      sKeys.put(46, "onVideoOperation");
      sKeys.put(47, "onlyShowTitle");
      sKeys.put(48, "playBgData");
      sKeys.put(49, "playlist");
      sKeys.put(50, "preferences");
      sKeys.put(51, "retryClickListener");
      sKeys.put(52, "showTag");
      sKeys.put(53, "signDay");
      sKeys.put(54, "skipClickListener");
      sKeys.put(55, "source");
      sKeys.put(56, "switchClick");
      sKeys.put(57, "task");
      sKeys.put(58, "taskGroup");
      sKeys.put(59, "title");
      sKeys.put(60, "unlockClickListener");
      sKeys.put(61, "unlockType");
      sKeys.put(62, "usePlanA");
      sKeys.put(63, "videoOpeItem");
      sKeys.put(64, "viewModel");
      // This is the last entry, at id 65. Any higher id makes convertBrIdToString return null.
      sKeys.put(65, "watchAdClickListener");
    }
  }

  /**
   * A holder class for the tag-to-resource-id table used by getLayoutId. It holds the same 84
   * resource ids as INTERNAL_LAYOUT_ID_LOOKUP, but keyed by tag string, and it is built only on
   * first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * This uses a HashMap because the keys are strings. The capacity of 84 is the initial table
     * size, not a cap, so adding entries still works, although the map may resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(84);

    static {
      // Each key is the exact tag string that getDataBinder compares against. The value must be
      // the same resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to the case with that tag, or
      // else a tag-to-id-to-binding round trip would fail.
      sKeys.put("layout/card_check_in_bar_0", R.layout.c2);
      sKeys.put("layout/card_unlock_bar_0", R.layout.cn);
      sKeys.put("layout/change_log_item_0", R.layout.co);
      sKeys.put("layout/changelog_fragment_0", R.layout.cp);
      sKeys.put("layout/circle_progress_view_0", R.layout.cr);
      sKeys.put("layout/crop_layout_0", R.layout.d5);
      sKeys.put("layout/dialog_ignore_battery_optimizations_0", R.layout.e3);
      sKeys.put("layout/dialog_login_guide_0", R.layout.e7);
      sKeys.put("layout/dialog_playing_error_permission_0", R.layout.ea);
      sKeys.put("layout/dialog_score_guide_0", R.layout.ec);
      sKeys.put("layout/dialog_storage_retain_0", R.layout.eh);
      sKeys.put("layout/dialog_upload_songs_0", R.layout.ek);
      sKeys.put("layout/discover_item_0", R.layout.el);
      sKeys.put("layout/download_drive_file_item_0", R.layout.en);
      sKeys.put("layout/download_tips_0", R.layout.ep);
      sKeys.put("layout/float_window_view_0", R.layout.f8);
      sKeys.put("layout/folder_item_checkbox_0", R.layout.fa);
      sKeys.put("layout/folder_item_cloud_drive_0", R.layout.fb);
      sKeys.put("layout/folder_item_hidden_folders_0", R.layout.fc);
      sKeys.put("layout/folder_title_0", R.layout.fe);
      sKeys.put("layout/fragment_app_widget_introduce_0", R.layout.fh);
      sKeys.put("layout/fragment_cloud_drive_0", R.layout.fu);
      sKeys.put("layout/fragment_cloud_progress_0", R.layout.fv);
      sKeys.put("layout/fragment_delete_list_0", R.layout.fx);
      sKeys.put("layout/fragment_drive_operation_0", R.layout.fz);
      sKeys.put("layout/fragment_extra_info_0", R.layout.g3);
      sKeys.put("layout/fragment_filter_detail_0", R.layout.g8);
      sKeys.put("layout/fragment_folders_hidden_0", R.layout.g9);
      sKeys.put("layout/fragment_hidden_setting_0", R.layout.gb);
      sKeys.put("layout/fragment_larkcoin_main_0", R.layout.ge);
      sKeys.put("layout/fragment_lp_theme_0", R.layout.gg);
      sKeys.put("layout/fragment_lp_theme_edit_0", R.layout.gh);
      sKeys.put("layout/fragment_media_multiple_operation_0", R.layout.gp);
      sKeys.put("layout/fragment_media_overwrite_0", R.layout.gq);
      sKeys.put("layout/fragment_ringtone_editor_0", R.layout.h6);
      sKeys.put("layout/fragment_scan_folders_0", R.layout.h7);
      sKeys.put("layout/fragment_scan_main_0", R.layout.h8);
      sKeys.put("layout/fragment_unlock_0", R.layout.hh);
      sKeys.put("layout/home_dailyplaylist_0", R.layout.ia);
      sKeys.put("layout/home_library_item_0", R.layout.ib);
      sKeys.put("layout/home_playback_0", R.layout.id);
      sKeys.put("layout/home_playback_item_0", R.layout.ie);
      // This value comes from com.music.player.R, as in the entry at the top of the file and the
      // home playlist case. The three references together keep the home playlist lookups
      // consistent.
      sKeys.put("layout/home_playlist_0", com.music.player.R.layout.home_playlist);
      sKeys.put("layout/home_playlist_item_0", R.layout.ig);
      sKeys.put("layout/home_prifm_playlist_0", R.layout.ih);
      sKeys.put("layout/home_song_0", R.layout.ii);
      sKeys.put("layout/home_video_0", R.layout.ij);
      sKeys.put("layout/home_video_item_0", R.layout.ik);
      sKeys.put("layout/image_crop_fragment_0", R.layout.in);
      sKeys.put("layout/item_drive_card_progress_0", R.layout.iv);
      sKeys.put("layout/item_drive_card_song_0", R.layout.iw);
      sKeys.put("layout/item_media_info_match_0", R.layout.j9);
      sKeys.put("layout/item_media_overwrite_match_0", R.layout.j_);
      sKeys.put("layout/item_sign_day_0", R.layout.jk);
      sKeys.put("layout/item_task_0", R.layout.jm);
      sKeys.put("layout/item_task_group_0", R.layout.jn);
      sKeys.put("layout/item_theme_0", R.layout.jo);
      sKeys.put("layout/item_theme_edit_0", R.layout.jp);
      sKeys.put("layout/lastadd_title_0", R.layout.jr);
      sKeys.put("layout/layout_multiple_video_operation_0", R.layout.jy);
      sKeys.put("layout/layout_video_system_settings_0", R.layout.k0);
      sKeys.put("layout/lp_message_item_0", R.layout.k5);
      sKeys.put("layout/lyrics_edit_fragment_0", R.layout.ka);
      sKeys.put("layout/lyrics_preview_fragment_0", R.layout.kb);
      sKeys.put("layout/message_center_fragment_0", R.layout.kv);
      // For example, getLayoutId("layout/notification_dialog_layout_0") returns
      // R.layout.notification_dialog_layout. Passing that id back to getDataBinder reaches local
      // number 66 and the case that expects this same tag.
      sKeys.put("layout/notification_dialog_layout_0", R.layout.notification_dialog_layout);
      sKeys.put("layout/online_search_tips_0", R.layout.lv);
      sKeys.put("layout/ope_mode_item_0", R.layout.lw);
      sKeys.put("layout/ope_panel_item_0", R.layout.lx);
      sKeys.put("layout/other_setting_fragment_0", R.layout.ly);
      sKeys.put("layout/player_bg_cover_0", R.layout.m3);
      sKeys.put("layout/player_bg_video_0", R.layout.m4);
      sKeys.put("layout/player_bg_visualizer_0", R.layout.m5);
      sKeys.put("layout/playlist_info_edit_fragment_0", R.layout.md);
      sKeys.put("layout/playlist_operation_0", R.layout.me);
      sKeys.put("layout/recommend_sites_0", R.layout.n9);
      sKeys.put("layout/scan_folder_group_item_0", R.layout.na);
      sKeys.put("layout/scan_folders_item_0", R.layout.nb);
      sKeys.put("layout/search_audio_head_0", R.layout.ni);
      sKeys.put("layout/search_head_0", R.layout.nk);
      sKeys.put("layout/storage_guide_fragment_0", R.layout.o2);
      sKeys.put("layout/upload_media_item_0", R.layout.os);
      sKeys.put("layout/video_multiple_operation_item_0", R.layout.oy);
      // This is the last of 84 tag entries, one for each layout case in the single-view
      // getDataBinder.
      sKeys.put("layout/video_player_item_0", R.layout.p0);
    }
  }
}
