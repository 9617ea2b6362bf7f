/*
 * Immutable record of one tracking event: a TrackingProperty plus a category name and an action
 * name, all set in the constructor and exposed through getters.
 */
package com.alvatix.premium.log;

@SuppressWarnings({"ImmutableEnumChecker", "Immutable"})
final class TrackingEvent {
  private final String categoryName;
  private final String actionName;
  private final TrackingProperty trackingProperty;

  // The two-argument form fixes the action name to the wildcard "*".
  TrackingEvent(TrackingProperty property, String eventCategoryName) {
    this.trackingProperty = property;
    this.categoryName = eventCategoryName;
    this.actionName = "*";
  }

  // Use this form when the action name is not the "*" wildcard.
  TrackingEvent(TrackingProperty property, String eventCategoryName, String eventActionName) {
    this.trackingProperty = property;
    this.categoryName = eventCategoryName;
    this.actionName = eventActionName;
  }

  public String getActionName() {
    return actionName;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public TrackingProperty getTrackingProperty() {
    return trackingProperty;
  }
}
