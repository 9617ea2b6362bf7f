package app.core

/**
 * 带可空标题的接口
 */
interface Titled<T> : Marker, Tag {
  /**
   * 标题，可能为空
   */
  val title: String?
}
