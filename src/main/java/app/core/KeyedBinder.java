/*
 * Answers an event by binding its value under a fixed key in a new child of a captured scope.
 */
package app.core;

final class KeyedBinder
  implements EventHandler
{
  private final Scope2 scope;
  private final String preferenceKey;
  
  @Override
  public final Scope2 handle(ScriptValue value)
  {
    // The constant is defined on the child, not on the captured scope itself.
    Scope2 childScope = scope.createChild();
    childScope.defineConstant(preferenceKey, value);
    return childScope;
  }
  
  public KeyedBinder(Scope2 scope, String preferenceKey)
  {
    this.scope = scope;
    this.preferenceKey = preferenceKey;
  }
}
