package androidx.databinding;

/**
 * The app's root binding mapper (what the data-binding compiler generates for the app): DataBindingUtil asks it,
 * and through it the news module's mapper and that mapper's dependencies (absservice, com.zone.ve, base adapters).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Any layout this mapper does not know is looked up in the news module's mapper and in the
    // mappers that one adds.
    addMapper(new com.elrera.news.DataBinderMapperImpl());
  }
}
