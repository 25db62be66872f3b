/*
 * Sealed set of product list items that are parcelled with @Parcelize. Each subtype passes a fixed
 * viewType code to the base constructor, which lets a consumer tell the item kinds apart by
 * number. The loading objects carry no data, while the SBP variants hold string resource ids and
 * domain data.
 */
package ru.cyritec.products.model

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import ru.cyritec.products.R
import ru.cyritec.sbp.data.service.response.registration.Document
import ru.cyritec.sbp.domain.entity.tsp.TspListModel

@Keep
sealed class ProductModel(val viewType: Int) : Parcelable {

    /**
     * Negative codes mark loading placeholders, and positive codes mark SBP product items.
     */
    companion object {
        const val VIEW_TYPE_LOADING = -1
        const val VIEW_TYPE_LOADING_MY_PRODUCTS = -2
        const val VIEW_TYPE_SBP_MY = 1
        const val VIEW_TYPE_SBP_RECOMMENDATION = 2
        const val VIEW_TYPE_SBP_CLAIM = 3
    }

    @Parcelize
    object Loading : ProductModel(VIEW_TYPE_LOADING),
        Parcelable

    @Parcelize
    object LoadingMyProducts : ProductModel(VIEW_TYPE_LOADING_MY_PRODUCTS),
        Parcelable

    @Parcelize
    data class RecommendationProductSBP(
        @StringRes val nameResId: Int = R.string.product_sbp_title,
        @StringRes val descriptionResId: Int = R.string.product_sbp_recommendation_subtitle
    ) : ProductModel(VIEW_TYPE_SBP_RECOMMENDATION), Parcelable

    @Parcelize
    data class ClaimProductSBP(
        val companyId: String,
        val companyName: String?,
        @StringRes val nameResId: Int = R.string.product_sbp_title,
        val processingFromDate: String,
        val claimInfo: Document?
    ) : ProductModel(VIEW_TYPE_SBP_CLAIM), Parcelable

    /**
     * isExpanded is the only mutable property and starts as true. As a data class property, it
     * also takes part in equals and is written into the parcel.
     */
    @Parcelize
    data class MyProductSBP(
        @StringRes val nameResId: Int = R.string.product_sbp,
        val tspListModel: TspListModel,
        var isExpanded: Boolean = true
    ) : ProductModel(VIEW_TYPE_SBP_MY), Parcelable
}
