package ru.sybetra.smarthome.services.favorites.helpers

/** A category of the favourites tab, by its service's name ("cctv", "skud", ...). */
class CategoryItem(val title: String, var isExpanded: Boolean = true)

/** The items ticked in a list, by their keys. */
interface SelectableStorage<T> {
    val selectedItems: MutableList<T>

    /** Ticks the item, or unticks it when it is ticked. */
    fun selectItem(item: T, position: Int) {
        if (!selectedItems.remove(item)) selectedItems.add(item)
    }
}

/** The rows of a selection list: its title, then its items. */
enum class SelectionItemViewType { Title, Other }
