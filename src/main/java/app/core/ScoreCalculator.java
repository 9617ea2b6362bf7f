/*
 * Scores a format 1 when it carries metadata, otherwise 0.
 */
package app.core;

final class ScoreCalculator implements FormatScorer
{
    @Override
    public final int getScore(final Format format) {
        return (format.metadata != null) ? 1 : 0;
    }
}
