/*
 * Empty subclass of BaseAdHolder that adds no members of its own.
 */
package app.core;

public final class RewardedAdHolder extends BaseAdHolder {}
