/*
 * Activity-scoped Dagger component that takes bindings from ComponentContract and ActivityModule.
 * It inherits the injector methods of three interfaces: the search action bar, the base music
 * activity and the exit popup.
 */
package app.core;

import com.music.player.dagger.ActivityScope;
import com.music.player.feature.ads.popup.ExitInterstitialPopupFragment;
import com.music.player.module.search.SearchActionBarManager;
import com.music.v4.gui.base.BaseMusicActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = {ComponentContract.class},
    modules = {ActivityModule.class})
public interface ActivityComponent extends SearchActionBarManager.SearchManagerComponent,
    BaseMusicActivity.ActivityInjector, ExitInterstitialPopupFragment.Injector {

}
