/*
 * Forwards a boolean toggle to its owner, calling ToggleOwner.enable on true and
 * ToggleOwner.disable on false.
 */
package app.core;

final class ToggleListener implements BooleanCallback3
{
  final ToggleOwner owner;

  @Override
  public final void onToggle(boolean toggled)
  {
    if(toggled)
    {
      ToggleOwner.enable(this.owner);
    }
    else
    {
      ToggleOwner.disable(this.owner);
    }
  }

  ToggleListener(final ToggleOwner listener)
  {
    this.owner = listener;
  }
}
