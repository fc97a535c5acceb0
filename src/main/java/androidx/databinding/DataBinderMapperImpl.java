package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: merges the app's own mapper and its dependencies'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixnedor.app.DataBinderMapperImpl());
  }
}
