package androidx.databinding;

/**
 * The class that the data-binding compiler writes for an app: DataBindingUtil asks it which binding
 * class a layout has. The layouts of this app that have a binding class add their mapper here; a
 * layout without one gets no binding (DataBindingUtil gives null) and is used as a plain view.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zaltavia.module_ggl.databinding.GglFragmentBinding.Mapper());
    }
}
