/*
 * Key value made of an id, a name and an index, compared by id and index.
 */
package app.core;

import androidx.annotation.Nullable;

public final class ItemKey
{
  final long id;
  final String name;
  final int index;

  // Equality deliberately ignores the name.
  @Override
  public final boolean equals(@Nullable Object obj)
  {
    if(obj != null && obj instanceof ItemKey)
    {
      ItemKey e = (ItemKey) obj;
      if(e.id == this.id && e.index == this.index)
        return true;
      else return false;
    }
    return false;
  }

  /**
   * Uses only the id's low 32 bits, which stays consistent with equals because equal keys share an
   * id.
   */
  @Override
  public final int hashCode()
  {
    return (int) this.id;
  }

  ItemKey(final long id, final String name, final int index)
  {
    this.id = id;
    this.name = name;
    this.index = index;
  }
}
