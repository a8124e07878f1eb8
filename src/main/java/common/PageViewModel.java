package common;

import androidx.lifecycle.LiveData;

/** A tab's section number (index) and what its list shows (content): the section decides the media type. */
public class PageViewModel {
    public final LiveData<Integer> index = new LiveData<>();
    public final LiveData<Integer> content = new LiveData<>();

    public PageViewModel() {
        index.observe(this, content::setValue);
    }
}
