package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates: it merges the app's mapper with the libraries' mappers
 * (the app mapper's collectDependencies adds those too; MergedDataBinderMapper skips duplicates).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ru.brirolor.auditor.DataBinderMapperImpl());
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
