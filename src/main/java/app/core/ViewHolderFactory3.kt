package app.core

import android.content.Context
import android.view.ViewGroup
import com.dradaza.v4.gui.mixlist.BaseViewHolder

/**
 * Inflates the row view of one view holder class and creates the holder. The registry
 * (ViewHolderFactoryRegistry) keeps one factory per holder class; the adapters go through
 * [Companion.createViewHolder] with the view type of a [ListItem].
 */
abstract class ViewHolderFactory3 {
    abstract fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*>

    companion object {
        /** The registry, looked up by name like SchemeMapImpl; without it no factory is known. */
        private val producer: AbstractViewHolderProducer by lazy {
            try {
                Class.forName("app.core.ViewHolderFactoryRegistry").newInstance() as AbstractViewHolderProducer
            } catch (e: ReflectiveOperationException) {
                object : AbstractViewHolderProducer() {}
            }
        }

        @JvmStatic
        fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
            val holderClass = ListItem.ItemType.holderClassOf(viewType)
            return producer.create(holderClass).createViewHolder(context, parent)
        }
    }
}
