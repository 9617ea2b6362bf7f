/*
 * Represents a scope for script evaluation. Each scope holds its own variables and constant names
 * and points to a parent, and lookups walk this chain upward. executeBlock evaluates a block's
 * expressions in index order through the shared evaluator. createChild makes nested scopes that
 * share the same evaluator.
 */
package app.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Scope2 {

  final ScriptEvaluator evaluator;
  public final Scope2 parent;
  final Map variables = new HashMap<>();
  /**
   * Names defined as constants in this scope; only the keys matter. Writes to these names are
   * silently ignored.
   */
  final Map constantNames = new HashMap<>();

  public Scope2(Scope2 parent, ScriptEvaluator evaluator) {
    this.parent = parent;
    this.evaluator = evaluator;
  }

  public ScriptValue executeBlock(ScriptBlock block) {
    var value = ScriptValue.NO_OP;
    Iterator iterator = block.indexIterator();
    while (iterator.hasNext()) {
      int expIndex = (Integer) iterator.next();
      value = evaluator.evaluate(this, block.get(expIndex));
      if (value instanceof ReturnValue) {
        // A ReturnValue stops the block at once; otherwise the last value is returned, or NO_OP
        // for an empty block.
        return value;
      }
    }
    return value;
  }

  public ScriptValue getVariable(String name) {
    if (variables.containsKey(name)) {
      return (ScriptValue) variables.get(name);
    } else if (parent == null) {
      // variable not declared
      throw new IllegalArgumentException(String.format("%s is not defined", name));
    } else {
      // look the variable up in the parent scope
      return parent.getVariable(name);
    }
  }

  /**
   * Writes go only to this scope, never to a parent. A null value removes the name, so later reads
   * fall through to the parent or fail.
   */
  public void setVariable(String name, ScriptValue value) {
    if (constantNames.containsKey(name)) {
      return;
    }
    if (value == null) {
      variables.remove(name);
    } else {
      variables.put(name, value);
    }
  }

  public void defineConstant(String name, ScriptValue value) {
    // The value is stored before the name is marked, because setVariable refuses marked names;
    // defining the same constant twice keeps the first value.
    setVariable(name, value);
    constantNames.put(name, true);
  }

  public void assignVariable(String name, ScriptValue value) {
    // A name absent here but held by an ancestor is assigned in that ancestor. Otherwise the write
    // lands in this scope, so assigning a new name declares it locally.
    if (!variables.containsKey(name)
        && parent != null
        && parent.hasVariable(name)) {
      parent.assignVariable(name, value);
    } else if (constantNames.containsKey(name)){
      return;
    } else {
      if (value == null) {
        variables.remove(name);
      } else {
        variables.put(name, value);
      }
    }
  }

  public boolean hasVariable(String name) {
    if (variables.containsKey(name)) {
      return true;
    } else if (parent != null) {
      return parent.hasVariable(name);
    } else {
      return false;
    }
  }

  public Scope2 createChild() {
    return new Scope2(this, evaluator);
  }

  public ScriptValue evaluate(ScriptValue value) {
    return evaluator.evaluate(this, value);
  }
}
