package app.core

/**
 * 获取列表中最后一个包含指定字符串的元素的索引
 *
 * @param list 要查找的列表
 * @param text 要查找的子字符串
 * @return 最后一个包含该字符串的元素的索引，如果没有找到则返回 -1
 */
fun lastIndexContaining(list: List<String>, text: String): Int {
  var index = -1
  val iterator = list.listIterator(list.size)
  while (iterator.hasPrevious()) {
    if (iterator.previous().contains(text)) {
      // After previous(), nextIndex() is the index of the element just returned. For example,
      // ["a","b","ab"] with "a" gives 2.
      index = iterator.nextIndex()
      break
    }
  }
  return index
}

/**
 * 检查字符串是否以数组中的任何项开头
 *
 * @param array 要检查的前缀数组
 * @param text 要检查的字符串
 * @return 如果字符串以数组中的任何项开头则返回 true，否则返回 false
 */
fun startsArray(array: Array<String>, text: String): Boolean {
  for (item in array) {
    // An empty prefix matches any text. An empty array returns false.
    if (text.startsWith(item)) {
      return true
    }
  }
  return false
}

/**
 * 截取字符串最后一个 '/' 之后的部分
 *
 * 例如:
 *
 * - "path/to/file.txt" -> "file.txt"
 * - "https://example.com/folder/image.jpg" -> "image.jpg"
 *
 * @return 字符串中最后一个 '/' 之后的部分，如果没有找到 '/'，则返回原字符串
 */
fun String.substringAfterLastSlash(): String {
  // With no '/', the whole string is returned. With a trailing '/', the result is "".
  return this.substringAfterLast('/')
}
