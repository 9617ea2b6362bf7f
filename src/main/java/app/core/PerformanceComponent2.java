/*
 * Dagger singleton component, built from Module, that provides the FirebasePerformance instance.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.firebase.perf.FirebasePerformance;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
   modules = {Module.class}
)
public interface PerformanceComponent2 {
   @NonNull
   FirebasePerformance getFirebasePerformance();
}
