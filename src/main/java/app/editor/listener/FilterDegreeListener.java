/*
 * Maps a degree wheel onto the current filter's value. On each change it re-renders the filter
 * view with the editor's updated config; scroll start and end do nothing.
 */
package app.editor.listener;

import com.norbevel.photoeditors.editor.filterscolor.DegreeSeekBar;
import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

import core.photo.editor.module.tools.filter.FilterEditor;

public class FilterDegreeListener implements DegreeSeekBar.DegreeScrollListener {
    public final EditImageMainActivity activity;

    public FilterDegreeListener(EditImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDegreeChanged(int currentDegree) {
        FilterEditor filterEditor = activity.filterEditor;
        FilterEditor.Filter currentFilter = filterEditor.filters.get(filterEditor.currentIndex);
        // v is 0 at degree -50 and 100 at degree 50. The value is linear in v: endValue at v 0,
        // the midpoint at v 50, startValue at v 100. For example, startValue 0 and endValue 1 give
        // 1, 0.5 and 0.
        float v = Math.abs(currentDegree + 50);
        currentFilter.value = (currentFilter.startValue-(currentFilter.startValue+currentFilter.endValue)/2)
                /50 * v + currentFilter.endValue;
        activity.brushToolsPanel.filterView.setFilterWithConfig(activity.filterEditor.getConfig());
    }

    @Override
    public void onScrollStart() {

    }

    @Override
    public void onScrollEnd() {
    }
}
