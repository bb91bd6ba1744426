package core.photo.editor.module.tools.filter;

import java.util.Arrays;
import java.util.List;

/** The filter tool's adjustments, each a renderer rule whose value lies between two ends; one is current. */
public class FilterEditor {
    public final List<Filter> filters = Arrays.asList(
            new Filter("brightness", 0.5f, -0.5f),
            new Filter("contrast", 1.5f, 0.5f),
            new Filter("saturation", 2f, 0f),
            new Filter("exposure", 1f, -1f));
    public int currentIndex;

    /** The renderer config of every adjustment at its value, e.g. "@adjust brightness 0.0 @adjust contrast 1.0 …". */
    public String getConfig() {
        StringBuilder config = new StringBuilder();
        for (Filter filter : filters) {
            config.append(config.length() == 0 ? "" : " ").append("@adjust ").append(filter.name).append(' ').append(filter.value);
        }
        return config.toString();
    }

    /** An adjustment; it starts half way between its ends, where it leaves the photo as it is. */
    public static class Filter {
        public final String name;
        public float startValue;
        public float endValue;
        public float value;

        public Filter(String name, float startValue, float endValue) {
            this.name = name;
            this.startValue = startValue;
            this.endValue = endValue;
            value = (startValue + endValue) / 2;
        }
    }
}
