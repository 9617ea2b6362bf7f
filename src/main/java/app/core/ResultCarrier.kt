package app.core

/**
 * Has no members; R appears only in the type and constrains nothing here.
 */
interface ResultCarrier<R>
