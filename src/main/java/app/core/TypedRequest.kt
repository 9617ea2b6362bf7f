/*
 * Keeps a type string and an optional success callback, and during construction passes both,
 * together with itself, to DataLoaderFactory.create.
 */
package app.core

class TypedRequest(
    private val type: String,
    private val successCallBack: Transformer2<TypedRequest, UnitObject>? = null
) {

    val requestHandle: RepositoryListHolder? = DataLoaderFactory.create(
        type,
        this,
        successCallBack
    )


}
