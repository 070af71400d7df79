/*
 * Adapts a CharFilter to Android's InputFilter. A MaxLengthFilter becomes the platform's length
 * filter; any other CharFilter wraps each typed character in a per-character check that drops
 * rejected characters.
 */
package com.pelverix.mixingstationlibrary.surface.filter;

import app.text.filter.CharFilter;
import app.text.filter.MaxLengthFilter;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public final class CharacterFilter implements InputFilter {

  public static InputFilter create(CharFilter characterFilter) {
    if (characterFilter instanceof MaxLengthFilter) {
      return new InputFilter.LengthFilter(((MaxLengthFilter) characterFilter).maxLength);
    }
    return new CharacterFilter(characterFilter);
  }

  private final CharFilter validator;

  private CharacterFilter(CharFilter validator) {
    this.validator = validator;
  }

  @Override public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    boolean keep = true;
    CharSequence result;

    // An editable builder is changed in place. The loop walks backwards so that each deletion
    // shifts only characters it has already checked.
    if (source instanceof SpannableStringBuilder) {
      SpannableStringBuilder sourceBuilder = (SpannableStringBuilder) source;
      for (int i = end - 1; i >= start; i--) {
        char c = source.charAt(i);
        if (!validator.accept(source, c)) {
          sourceBuilder.delete(i, i + 1);
        }
      }
      result = source;
    } else {
      // Other sources are copied without rejected characters, e.g. with a digits-only check, the
      // text a1b2 becomes 12.
      StringBuilder builder = new StringBuilder();
      for (int i = start; i < end; i++) {
        char c = source.charAt(i);
        if (validator.accept(source, c)) {
          builder.append(c);
        } else {
          keep = false;
        }
      }

      if (keep) {
        // Returning null tells the platform to take the input unchanged, which avoids replacing it
        // with an identical copy.
        result = null; // Keep all chars
      } else {
        result = builder.toString();
      }
    }
    return result;
  }
}
