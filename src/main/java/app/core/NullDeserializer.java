package app.core;

/** Maps every result to null. */
final class NullDeserializer implements ResultMapping.ResultMapper {
  @Override
  public final Object map(StatusResult from) {
    // Callers get null for every StatusResult and must accept it.
    return null;
  }
}
