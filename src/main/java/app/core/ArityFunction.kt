package app.core

/**
 * ReflectionFactory.renderLambdaToString accepts any implementation of this.
 */
interface ArityFunction<out R> : ResultHolder<R> {
  /**
   * The arity of this function, i.e. the number of the parameters it accepts.
   */
  val arity: Int
}
