package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil instantiates by name (normally generated into the app by
 * the data-binding compiler). It asks the app's mapper, which in turn names the adapters library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cyridor.apps.videobuster.de.DataBinderMapperImpl());
    }
}
