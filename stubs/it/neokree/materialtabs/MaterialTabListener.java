// Stand-in for the MaterialTabs library (it.neokree): MaterialTabListener, told when a tab is tapped.
package it.neokree.materialtabs;

public interface MaterialTabListener {
    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
