package app.core;

/**
 * Extends {@link ImmutableCapableList} with setting a level and making copies with a given capacity.
 */
public interface AdjustableLevel extends ImmutableCapableList {

  void setLevel(int level);

  /**
   * minimumCapacity is a lower bound for the capacity of the returned copy.
   */
  AdjustableLevel mutableCopyWithCapacity(int minimumCapacity);

}
