package androidx.databinding;

/**
 * Normally generated: DataBindingUtil instantiates this class and asks it for every binding. It
 * joins the binding mappers of the app's modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galravel.insurance.DataBinderMapperImpl());
    }
}
