// Stand-in for curzbin BottomDialog's OnItemClickListener (me.curzbin.library, not served by any reachable registry).
package me.curzbin.library;

public interface OnItemClickListener {
    void click(Item item);
}
