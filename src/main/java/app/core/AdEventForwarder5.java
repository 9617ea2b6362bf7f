/*
 * Receives ad callbacks and passes each one on to whichever of three listener objects has been
 * set. Every method locks this instance, so setters and callbacks never interleave. Display events
 * such as clicks, closes, opens, video and reward go to the object set by setAdListener. Load
 * success and failure go to the one set through onEvent, and adapter initialization results go to
 * the one set by setAdapterResponse. A callback that arrives before its target is set is dropped,
 * because each method checks for null first.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzcce;

import javax.annotation.concurrent.GuardedBy;

public final class AdEventForwarder5 extends AdListenerBase implements DownloadCallback
{
    @GuardedBy("this") private MarkerInterface2 adapterResponse;
    /**
     * Set through onEvent, not through a setter of its own.
     */
    @GuardedBy("this") private AdEventListener mediationListener;
    /**
     * Most callbacks cast this to AdEventDispatcher to reach its sub-listeners;
     * onAdLeftApplication calls it directly instead.
     */
    @GuardedBy("this") private MediationExtras adListener;

    @Override
    public final synchronized void onAdClicked(ObjectWrapper j) throws RemoteException
    {
        if(adListener != null)
        {
            ((AdEventDispatcher) adListener).clickListener.onAdClicked();
        }
    }

    @Override
    public final synchronized void onAdClosed(ObjectWrapper j) throws RemoteException
    {
        if(adListener != null)
        {
            ((AdEventDispatcher) adListener).closeListener.notifyEvent();
        }
    }

    @Override
    public final synchronized void onAdLoaded(ObjectWrapper j) throws RemoteException
    {
        if(mediationListener != null)
        {
            mediationListener.onAdLoaded();
        }
    }

    @Override
    public final synchronized void onAdFailedToLoad(ObjectWrapper j, int i) throws RemoteException
    {
        if(mediationListener != null)
        {
            // The failure code i is passed through unchanged.
            mediationListener.onAdFailed(i);
        }
    }

    @Override
    public final synchronized void onInitializationSucceeded(ObjectWrapper j) throws RemoteException
    {
        if(adapterResponse != null)
        {
            // Builds a DispatchTask2 from the response's request, response and result entry, and
            // hands it to the executor that the response's executorConfig selects.
            ExecutorResolver.getExecutor(((AdapterResponseImpl) adapterResponse).executorConfig).execute(
                new DispatchTask2((AdapterResponseImpl) adapterResponse,
                    ((AdapterResponseImpl) adapterResponse).adRequest,
                    ((AdapterResponseImpl) adapterResponse).adResponse,
                    ((AdapterResponseImpl) adapterResponse).resultEntry));
        }
    }

    @Override
    public final synchronized void onAdLeftApplication(ObjectWrapper j) throws RemoteException
    {
        if(adListener != null)
        {
            adListener.onAdLeftApplication(j);
        }
    }

    @Override
    public final synchronized void onVideoStarted(ObjectWrapper j) throws RemoteException
    {
        if(adListener != null)
        {
            ((AdEventDispatcher) adListener).rewardListener.notifyVideoStarted();
        }
    }

    @Override
    public final synchronized void onRewarded(ObjectWrapper j, zzcce zzcce) throws RemoteException
    {
        if(adListener != null)
        {
            ((AdEventDispatcher) adListener).rewardListener.notifyRewarded(zzcce);
        }
    }

    @Override
    public final synchronized void onAdOpened(ObjectWrapper j) throws RemoteException
    {
        if(adListener != null)
        {
            ((AdEventDispatcher) adListener).lifecycleListener.notifyOpened();
        }
    }

    @Override
    public final synchronized void onInitializationFailed(ObjectWrapper j, int i) throws RemoteException
    {
        if(adapterResponse != null)
        {
            // Only logs the adapter's name; the error code i is not used.
            AdLog.logWarning("Fail to initialize adapter " + ((AdapterResponseImpl) adapterResponse).resultEntry.name);
        }
    }

    @Override
    public final synchronized void onVideoCompleted(ObjectWrapper j) throws RemoteException
    {
        // Completion goes to the same lifecycleListener as onAdOpened, but through notifyEvent
        // rather than notifyOpened.
        if(adListener != null)
        {
            ((AdEventDispatcher) adListener).lifecycleListener.notifyEvent();
        }
    }

    @Override
    public final synchronized void onEvent(AdEventListener adListener)
    {
        // The parameter named adListener fills the mediationListener field, not the adListener
        // field.
        mediationListener = adListener;
    }

    public final synchronized void setAdListener(MediationExtras adListener)
    {
        this.adListener = adListener;
    }

    public final synchronized void setAdapterResponse(MarkerInterface2 adapterResponse)
    {
        this.adapterResponse = adapterResponse;
    }
}
