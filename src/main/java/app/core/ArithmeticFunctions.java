/*
 * Runs the arithmetic operations of a small script interpreter. The constructor registers ten zzbl
 * operations in the inherited operations collection. callFunction turns the function name into a
 * zzbl value with ArgUtils.toOperation, switches on its ordinal and checks the argument count. It
 * then resolves each argument through the scope and wraps the result in a NumberValue or
 * StringValue. A name whose ordinal has no case falls back to getDefaultFunction in the base
 * class.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzbl;

import java.util.List;

public final class ArithmeticFunctions extends BaseFunctions {

  protected ArithmeticFunctions() {
    operations.add(zzbl.ADD);
    operations.add(zzbl.DIVIDE);
    operations.add(zzbl.MODULUS);
    operations.add(zzbl.MULTIPLY);
    operations.add(zzbl.NEGATE);
    operations.add(zzbl.POST_DECREMENT);
    operations.add(zzbl.POST_INCREMENT);
    operations.add(zzbl.PRE_DECREMENT);
    operations.add(zzbl.PRE_INCREMENT);
    operations.add(zzbl.SUBTRACT);
  }

  @Override
  public final ScriptValue callFunction(String function, Scope2 scope, List arguments) {
    // Cases are the ordinals of the zzbl operation
    switch (ArgUtils.toOperation(function).ordinal()) {
      case 0: {
        ArgUtils.checkArgumentCount(zzbl.ADD.name(), 2, arguments);

        ScriptValue left = scope.resolve((ScriptValue) arguments.get(0));
        ScriptValue right = scope.resolve((ScriptValue) arguments.get(1));

        // If either operand is a Scope3 or StringValue, addition becomes concatenation of both
        // asString forms. Numbers are summed only when neither operand is one of these types, so 2
        // and 3 give 5.0.
        if (left instanceof Scope3 || left instanceof StringValue
            || right instanceof Scope3 || right instanceof StringValue) {
          return new StringValue(String.valueOf(left.asString()).concat(String.valueOf(right.asString())));
        }
        return new NumberValue(Double.valueOf(left.asNumber().doubleValue() + right.asNumber().doubleValue()));
      }

      case 21: {
        ArgUtils.checkArgumentCount(zzbl.DIVIDE.name(), 2, arguments);
        double left = scope.resolve((ScriptValue) arguments.get(0)).asNumber();
        double right = scope.resolve((ScriptValue) arguments.get(1)).asNumber();
        // This is plain double division, so a zero divisor gives Infinity, -Infinity or NaN
        // instead of throwing.
        return new NumberValue(left / right);
      }

      case 44: {
        ArgUtils.checkArgumentCount(zzbl.MODULUS.name(), 2, arguments);
        double left = scope.resolve((ScriptValue) arguments.get(0)).asNumber();
        double right = scope.resolve((ScriptValue) arguments.get(1)).asNumber();
        // Java's double remainder keeps the sign of the left operand, so -7 and 3 give -1.0, and a
        // zero divisor gives NaN.
        return new NumberValue(left % right);
      }

      case 45: {
        ArgUtils.checkArgumentCount(zzbl.MULTIPLY.name(), 2, arguments);
        double left = scope.resolve((ScriptValue) arguments.get(0)).asNumber();
        double right = scope.resolve((ScriptValue) arguments.get(1)).asNumber();
        return new NumberValue(left * right);
      }

      case 46: {
        ArgUtils.checkArgumentCount(zzbl.NEGATE.name(), 1, arguments);
        ScriptValue value = scope.resolve((ScriptValue) arguments.get(0));
        return new NumberValue(-value.asNumber());
      }

      case 52:
      case 53: {
        // Both arguments are evaluated; the first one is returned
        ArgUtils.checkArgumentCount(function, 2, arguments);
        ScriptValue value = scope.resolve((ScriptValue) arguments.get(0));
        scope.resolve((ScriptValue) arguments.get(1));
        return value;
      }

      case 55:
      case 56: {
        // Returns the resolved single argument itself, with no arithmetic applied in this branch.
        ArgUtils.checkArgumentCount(function, 1, arguments);
        return scope.resolve((ScriptValue) arguments.get(0));
      }

      case 59: {
        ArgUtils.checkArgumentCount(zzbl.SUBTRACT.name(), 2, arguments);
        ScriptValue left = scope.resolve((ScriptValue) arguments.get(0));
        ScriptValue rightValue = scope.resolve((ScriptValue) arguments.get(1));
        // Subtraction is done by adding the negated right operand, so 5 and 3 give 5 + (-3) = 2.0.
        ScriptValue right = new NumberValue(-rightValue.asNumber());
        return new NumberValue(left.asNumber() + right.asNumber());
      }

      default:
        break;
    }

    return super.getDefaultFunction(function);
  }
}
