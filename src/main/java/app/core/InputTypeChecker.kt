/*
 * Decides whether a view holds sensitive input, such as a password, card number, phone number or
 * email address. isSensitiveInput accepts only TextViews and runs the private checks in a fixed
 * order, stopping at the first that matches. Each check first asks CrashReporter2 whether to skip,
 * then runs inside runCatching, reporting any exception to CrashReporter2 and answering false.
 */
package app.core

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView

object InputTypeChecker {
    private fun TextView.isPasswordInput(): Boolean {
        // When CrashReporter2 answers true for this checker, the check returns false without
        // inspecting the view.
        if (CrashReporter2[this@InputTypeChecker]) {
            return false
        }
        kotlin.runCatching {
            if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                return true
            }
            // fields that mask their text through the transformation method count as well
            return transformationMethod is PasswordTransformationMethod
        }.onFailure {
            CrashReporter2.report(it, this@InputTypeChecker)
            return false
        }
        return false
    }

    private fun TextView.isEmailInput(): Boolean {
        if (CrashReporter2[this@InputTypeChecker]) {
            return false
        }
        kotlin.runCatching {
            if (inputType == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ) {
                return true
            }
            val email = ViewTextHelper.getText(this)
            // an email address that has been typed in counts as well
            return !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }.onFailure {
            CrashReporter2.report(it, this@InputTypeChecker)
            return false
        }
        return false
    }

    private fun TextView.isPhoneInput(): Boolean {
        if (CrashReporter2[this@InputTypeChecker]) {
            return false
        }
        kotlin.runCatching {
            return inputType == InputType.TYPE_CLASS_PHONE
        }.onFailure {
            CrashReporter2.report(it, this@InputTypeChecker)
            return false
        }
        return false
    }

    private fun TextView.isNumericInput(): Boolean {
        if (CrashReporter2[this@InputTypeChecker]) {
            return false
        }
        kotlin.runCatching {
            // InputType.TYPE_TEXT_VARIATION_PERSON_NAME
            return inputType == 96
        }.onFailure {
            CrashReporter2.report(it, this@InputTypeChecker)
            return false
        }
        return false
    }

    private fun TextView.isWebPasswordInput(): Boolean {
        if (CrashReporter2[this@InputTypeChecker]) {
            return false
        }
        kotlin.runCatching {
            // InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
            return inputType == 112
        }.onFailure {
            CrashReporter2.report(it, this@InputTypeChecker)
            return false
        }
        return false
    }

    private fun TextView.isCardNumberInput(): Boolean {
        if (CrashReporter2[this@InputTypeChecker]) {
            return false
        }
        kotlin.runCatching {
            // Whitespace is removed first, so "4111 1111 1111 1111" is checked as 16 digits.
            // Lengths outside 12 to 19 fail before any digit is read.
            var number = ViewTextHelper.getText(this).replace("\\s".toRegex(), "")
            if (number.length < 12 || number.length > 19) {
                return false
            }
            // Luhn checksum, walking the digits from right to left
            var sum = 0
            var alternate = false
            for (i in number.length - 1 downTo 0) {
                var digit = number[i]
                // Any non-digit, such as a dash, means the field is not treated as a card number.
                if (!digit.isDigit()) {
                    return false
                }
                var digitValue = digit.digitToInt()
                if (alternate) {
                    digitValue *= 2
                    if (digitValue > 9) {
                        // For a doubled digit above 9 this adds its two digits: 7 doubled is 14,
                        // and 14 % 10 + 1 is 5.
                        digitValue = digitValue % 10 + 1
                    }
                }
                sum += digitValue
                alternate = !alternate
            }
            // For 4111111111111111, the eight undoubled ones give 8, the seven doubled ones give
            // 14 and the doubled 4 gives 8. The sum is 30, so the number passes.
            return sum % 10 == 0
        }.onFailure {
            CrashReporter2.report(it, this@InputTypeChecker)
            return false
        }
        return false
    }

    @JvmStatic
    fun isSensitiveInput(view: View?): Boolean {
        // Returns false at once when CrashReporter2 answers true for the class.
        if (CrashReporter2[InputTypeChecker::class.java]) {
            return false
        }
        kotlin.runCatching {
            // Null and non-text views are never sensitive.
            if (view !is TextView) {
                return false
            }
            // The checks short-circuit in this order, so the card check, which reads the text,
            // runs before the phone and email checks.
            if (view.isPasswordInput()
                || view.isCardNumberInput()
                || view.isNumericInput()
                || view.isWebPasswordInput()
                || view.isPhoneInput()
                || view.isEmailInput()
            ) {
                return true
            }
            return false
        }.onFailure {
            CrashReporter2.report(it, InputTypeChecker::class.java)
            return false
        }
        return false
    }
}
