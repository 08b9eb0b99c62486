/*
 * Builds the GraphQL text of the approve member payment mutation as one string. get supplies the
 * opening of the variable list and of the argument list, and getMutation adds the funding option
 * variables and arguments asked for. It then appends the fixed arguments and the selection set of
 * contingencies, cart, shipping addresses and buyer fields. get then trims the indentation from
 * the result.
 */
package com.paypal.pyplcheckout.services.queries

object ApproveMemberPaymentQuery {
    /**
     * The two flags decide whether primaryFundingOptionId and secondaryFundingOptionIds are
     * declared and passed. With both false, only token, selectedAddressId,
     * preferredFundingOptionId and setStickyFiRequired are part of the mutation.
     */
    fun get(hasPrimaryFundingOption: Boolean, hasSecondaryFundingOptions: Boolean): String {
        // Inside raw strings ${'$'} writes a literal dollar sign, which GraphQL variable names
        // need; a bare $token would be read as Kotlin string interpolation.
        val queryVariableStart = """
            mutation APPROVE_MEMBER_PAYMENT(
                ${'$'}token: String!
                ${'$'}selectedAddressId: String
                ${'$'}preferredFundingOptionId: String
                ${'$'}setStickyFiRequired: Boolean
            """

        // Closes the variable list and opens the argument list of approveMemberPayment, so
        // anything appended to it becomes an argument.
        val queryVariableEnd = """
            ) {
                approveMemberPayment (
            """
        // trimIndent drops the blank first and last lines and removes the smallest common
        // indentation of the other lines, so the source indentation of the raw strings does not
        // end up in the request text.
        return getMutation(hasPrimaryFundingOption, hasSecondaryFundingOptions, queryVariableStart, queryVariableEnd).trimIndent()
    }

    /**
     * Each optional piece is added in step to both halves, so a variable is passed as an argument
     * only if it is also declared. The start and end strings are joined before the fixed argument
     * and selection text, in that order.
     */
    fun getMutation(
        hasPrimaryFundingOption: Boolean,
        hasSecondaryFundingOptions:Boolean,
        queryVariableStart: String,
        queryVariableEnd: String
    ): String {
        // Kotlin parameters cannot be reassigned, so the appends work on these local copies.
        var queryVariableStart1 = queryVariableStart
        var queryVariableEnd1 = queryVariableEnd
        // Example: with hasPrimaryFundingOption true and hasSecondaryFundingOptions false, the
        // declarations gain $primaryFundingOptionId: String and the arguments gain
        // primaryFundingOptionId: $primaryFundingOptionId, giving five variables in all.
        if (hasPrimaryFundingOption) {
            queryVariableStart1 += "\$primaryFundingOptionId: String"
            queryVariableEnd1 += "primaryFundingOptionId: \$primaryFundingOptionId,"
        }
        // Declared as [String!], a list of non-null strings, where the primary option is a single
        // String.
        if (hasSecondaryFundingOptions) {
            queryVariableStart1 += "\$secondaryFundingOptionIds: [String!]"
            queryVariableEnd1 += "secondaryFundingOptionIds: \$secondaryFundingOptionIds,"

        }
        // The fixed arguments always pass the four declared base variables. The selection set asks
        // for payment contingencies such as 3-D Secure, CVV confirmation, SEPA mandate and bank
        // account checks, and for cart amounts and items, shipping addresses and buyer details.
        val query: String = queryVariableStart1 +  queryVariableEnd1 + """
                    token: ${'$'}token, 
                    selectedAddressId: ${'$'}selectedAddressId, 
                    preferredFundingOptionId: ${'$'}preferredFundingOptionId,
                    setStickyFiRequired: ${'$'}setStickyFiRequired,
                ) { 
                    paymentContingencies {
                        threeDomainSecure {
                          status
                          encryptedId
                          redirectUrl {
                              href
                           }
                           method
                           parameter
                           experience
                        }
                        threeDSContingencyData {
                            name
                            causeName
                            resolution {
                                type
                                resolutionName
                                paymentCard {
                                    id
                                    type
                                    number
                                    encryptedNumber
                                    bankIdentificationNumber
                                    billingAddress { 
                                        country
                                        fullAddress
                                    }
                                    expireYear
                                    expireMonth
                                    currencyCode
                                    cardProductClass
                                    partialFpan
                                } 
                                contingencyContext {
                                    source
                                    reason
                                    referenceId
                                    deviceDataCollectionUrl {
                                        href
                                    } 
                                    jwtSpecification { 
                                        jwtIssuer
                                        jwtOrgUnitId
                                        type
                                        jwtDuration
                                    }
                                }
                            }
                        }
                        confirmCreditCardCvvData {
                            lastFourDigits
                        }
                        sepaMandateAcceptanceNeeded {
                            id
                        }
                        needConsentForBankAccountInfoRetrieval {
                            encryptedId
                        }
                        needRealTimeBalanceForBankAccount {
                            encryptedId
                        }
                    }
                    cart {
                        cartId
                        paymentId
                        billingToken
                        intent
                        returnUrl {
                            href
                        }
                        shippingAddress {
                            firstName
                            lastName
                            line1
                            line2
                            city
                            state
                            postalCode
                            country
                        }
                        billingAddress {
                            firstName
                            lastName
                            line1
                            line2
                            city
                            state
                            postalCode
                            country
                        }
                        amounts {
                            discount {
                                currencyCode
                                currencyValue
                            }
                            handlingFee {
                                currencyCode
                                currencyValue
                            }
                            insurance {
                                currencyCode
                                currencyValue
                            }
                            shipping {
                                currencyCode
                                currencyValue
                            }
                            shippingAndHandling {
                                currencyCode
                                currencyValue
                            }
                            shippingDiscount {
                                currencyCode
                                currencyValue
                            }
                            subtotal {
                                currencyCode
                                currencyValue
                            }
                            tax {
                                currencyCode
                                currencyValue
                            }
                            total {
                                currencyCode
                                currencyValue
                            }
                        }
                        items {
                            description
                            name
                            quantity
                            unitPrice {
                                currencyCode
                                currencyValue
                            }
                            total {
                                currencyCode
                                currencyValue
                            }
                            sku
                            itemOptionSelections {
                                name
                                description
                            }
                        }
                        total {
                            currencyCode
                            currencyValue
                        }
                    }
                    shippingAddresses {
                        isPrimary
                        addressId
                        line1
      	                line2
                        city
                        state
                        postalCode
                        country
                        fullAddress
                        isSelected
                    }       
                    buyer {
                        userId
                        email {
                            stringValue
                        }
                        name {
                            givenName
                            middleName
                            familyName
                        }
                        addresses {
                            fullAddress
                        }
                        phones {
                            number
                        }
                    }
                }
            } 
        """
        return query
    }
}
