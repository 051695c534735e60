/*
 * A dialog that lets the user pick one value per product option and resolves the picks to one of
 * the product's variants. onCreate calls loadOptions, which sizes selectedValues and preselects
 * variant 0. It then calls renderOptions, which draws a row of value chips for each option. A tap
 * on a chip goes through OptionClickListener, which clears that selection and later ones, then
 * renders again. Matching joins the selected values and compares them with each variant's joined
 * option values. With the variant filter on, buildCombinedOptions narrows later rows to values
 * that fit the earlier choices.
 */
package com.normevo.store141.cart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.store141.R;

import java.util.ArrayList;
import java.util.Arrays;

import plobalapps.android.baselib.customView.FlowLayout;

class VariantsChooserDialog extends Dialog {
  final ProfileFragment fragment;

  /**
   * Options as returned by the product; each entry with values becomes one row of chips.
   */
  ArrayList<plobalapps.android.baselib.models.ProductOption> variantGroups;
  /**
   * One entry per option in variantGroups order, with "" meaning not chosen. loadOptions sizes it,
   * so it stays null when the product has no options.
   */
  String[] selectedValues;
  private int selectedTextColor;
  LinearLayout optionsContainer;
  private TextView cancelButton, addButton;
  /**
   * Set by loadOptions so the first renderOptions keeps the preselected variant index instead of
   * recomputing it; renderOptions clears it.
   */
  private boolean loaded;
  int position = 0;

  plobalapps.android.baselib.models.Variant pendingVariant = null;
  /**
   * Starts at 0, so loadOptions preselects the first variant; it becomes -1 after a match that
   * finds nothing.
   */
  int selectedVariantIndex = 0;
  plobalapps.android.baselib.models.Variant selectedVariant = null;
  plobalapps.android.baselib.models.Product product = null;
  /**
   * Quantity copied into the cart item by VariantAddClickListener.
   */
  int quantity = 1;
  ProfileFragment host;

  public VariantsChooserDialog(ProfileFragment fragment, ProfileFragment host, plobalapps.android.baselib.models.Product product, int position) {
    super(fragment.getActivity());
    this.fragment = fragment;
    this.host = host;
    this.position = position;
    this.product = product;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.variants_chooser);

    addButton = (TextView)findViewById(R.id.btn_add_edited_item);
    cancelButton = (TextView)findViewById(R.id.btn_cancel_edit_item);
    addButton.setOnClickListener(new VariantAddClickListener(this));
    cancelButton.setOnClickListener(new VariantCancelClickListener(this));

    optionsContainer = ((LinearLayout)findViewById(R.id.activity_product_options_LinearLayout));
    selectedTextColor = fragment.getResources().getColor(R.color.title_background_color);

    // loadOptions has to run first, because it sizes selectedValues and restores the preselected
    // variant's values, which renderOptions reads for each row.
    loadOptions();

    renderOptions();
  }

  private void loadOptions()
  {
    variantGroups = product.getOptions();

    // With null options selectedValues stays null, and findMatchingVariantIndex then skips
    // matching and returns -1.
    if(variantGroups != null)
    {
      int noOfOptions = variantGroups.size();
      selectedValues = new String[noOfOptions];
      Arrays.fill(selectedValues, "");
    }

    loaded = true;

    // Preselects the variant at selectedVariantIndex (0 on first open) only if it exists, then
    // copies its option values into selectedValues.
    if(selectedVariantIndex != -1)
    {
      if(product.getVariants() != null && product.getVariants().size() > selectedVariantIndex)
      {
        selectedVariant = product.getVariants().get(selectedVariantIndex);
        restoreSelections();
      }
    }
  }

  // rebuilds the option rows from the current selections
  final void renderOptions()
  {
    ArrayList<plobalapps.android.baselib.models.ProductOption> optionsToBeRendered;

    // With the filter on, later rows show only values found in variants that agree with the
    // earlier choices.
    if(plobalapps.android.baselib.common.AppConfig.instance.isVariantFilterEnabled())
    {
      optionsToBeRendered = buildCombinedOptions();
    }
    else
    {
      optionsToBeRendered = variantGroups;
    }

    boolean hasOptions = true;

    // A single option named like default_title, ignoring case, marks a product without real
    // choices. No rows are drawn, but the variant is still resolved below.
    if(optionsToBeRendered != null && optionsToBeRendered.size() == 1 &&
        optionsToBeRendered.get(0).getName().equalsIgnoreCase(fragment.getResources().getString(R.string.default_title)))
    {
      hasOptions = false;
    }

    // Rows are only appended here, so a caller that renders again must empty optionsContainer
    // first or every row would appear twice.
    if(hasOptions && optionsToBeRendered != null && optionsToBeRendered.size() > 0)
    {
      LayoutInflater inflater = (LayoutInflater) fragment.context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      for(int opIndex = 0; opIndex < optionsToBeRendered.size(); opIndex++)
      {
        plobalapps.android.baselib.models.ProductOption op = optionsToBeRendered.get(opIndex);

        // An option with no values gets no row but keeps its index, so opIndex still lines up with
        // selectedValues.
        if(op.getValues().size() > 0)
        {
          View v = inflater.inflate(R.layout.product_options_container, null);
          FlowLayout flow = (FlowLayout)v.findViewById(R.id.action_product_details_option_1_FlowLayout);

          ArrayList<String> opValues = op.getValues();
          TextView optionHeading = (TextView) v.findViewById(R.id.action_product_details_option_1_TextView);
          optionHeading.setText("Select " + op.getName());

          // The rendered index matches selectedValues because buildCombinedOptions returns either
          // variantGroups or one option for each entry of selectedValues.
          String selectedOpValue = selectedValues[opIndex];

          for (int opVIndex = 0; opVIndex < opValues.size(); opVIndex++) {
            View ovView = inflater.inflate(R.layout.product_options_layout, null);
            TextView valueTxtView = (TextView) ovView.findViewById(R.id.product_options_textView);
            String optionValue = opValues.get(opVIndex);
            // The highlight uses an exact, case-sensitive match, while variant matching ignores
            // case.
            if (optionValue.equals(selectedOpValue)) {
              ovView.setBackground(fragment.getResources().getDrawable(R.drawable.selected_rectangle_border));
              valueTxtView.setTextColor(selectedTextColor);
            }
            valueTxtView.setText(optionValue);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, (int)fragment.getResources().getDimension(R.dimen.top_margin_10),
                (int)fragment.getResources().getDimension(R.dimen.top_margin_10), 0);
            ovView.setLayoutParams(params);
            // The value travels in the tag; OptionClickListener reads it back, and opIndex tells
            // it which selection to overwrite.
            ovView.setTag(optionValue);
            ovView.setOnClickListener(new OptionClickListener(this, opIndex));
            flow.addView(ovView);
          }
          optionsContainer.addView(v);
        }

      }

      // On the first render loaded is true, so the index from loadOptions is kept for
      // updateSelectedVariant. On later renders the index is first recomputed from the new
      // selections.
      if(!loaded)
      {
        findMatchingVariantIndex();
      }

      loaded = false;
      updateSelectedVariant();
    }
    else if(!hasOptions)
    {
      if(!loaded)
      {
        findMatchingVariantIndex();
      }

      loaded = false;
      updateSelectedVariant();
    }

    // Runs on every path, even when nothing was drawn, so selectedVariantIndex reflects the
    // current selections when renderOptions returns.
    findMatchingVariantIndex();
  }

  private void updateSelectedVariant()
  {
    // Maps the index to a Variant and falls back to null for -1 or an index past the list, for
    // example index 3 with 2 variants.
    if(selectedVariantIndex != -1 && product.getVariants() != null && product.getVariants().size() > selectedVariantIndex)
    {
      selectedVariant = product.getVariants().get(selectedVariantIndex);
    }
    else
    {
      selectedVariant = null;
    }

    if(selectedVariant != null) {
      @SuppressWarnings("unused")
      float mrp = selectedVariant.getMrp();
      @SuppressWarnings("unused")
      float price = selectedVariant.getPrice();
    }
  }

  /**
   * Joins the selected values in order and compares the result, ignoring case, with each variant's
   * option names joined the same way. For example, "Red" and "M" give "RedM". Returns -1 when
   * matching is finished, whether or not a variant matched. Otherwise it returns the index of the
   * first unselected option. The variant filter only narrows the values shown, so matching runs
   * with it on or off. Without options or variants it returns -1 and leaves selectedVariantIndex
   * at -1.
   */
  final int findMatchingVariantIndex()
  {
    // Reset first, so a call that finds nothing leaves -1 and updateSelectedVariant then sets
    // selectedVariant to null.
    selectedVariantIndex = -1;
    if(selectedValues != null && product.getVariants() != null)
    {
      String combo = "";
      for(int i = 0; i < selectedValues.length; i++)
      {
        // An empty value ends the scan early. The values before it are still tried as a whole
        // variant, so ["Red", ""] matches a variant whose only option is Red; otherwise 1 is
        // returned.
        if(TextUtils.isEmpty(selectedValues[i])) {
          ArrayList<plobalapps.android.baselib.models.Variant> variants = product.getVariants();
          for(int varCount = 0; varCount < variants.size(); varCount++)
          {
            ArrayList<plobalapps.android.baselib.models.ProductOption> opNval = variants.get(varCount).getOptions();
            String temp = "";
            for(int opnvalCount = 0; opnvalCount < opNval.size(); opnvalCount++)
            {
              temp += opNval.get(opnvalCount).getName();
            }
            // The first variant whose joined text matches wins; later variants with the same text
            // are never reached.
            if(combo.equalsIgnoreCase(temp)) {
              selectedVariantIndex = varCount;
              return -1;
            }
          }
          return i;
        }
        else
          combo += selectedValues[i];
      }
      // All options are chosen at this point. With zero options combo is "", so only a variant
      // whose option values join to "" can match.
      ArrayList<plobalapps.android.baselib.models.Variant> variants = product.getVariants();
      for(int test = 0; test < variants.size(); test++)
      {
        ArrayList<plobalapps.android.baselib.models.ProductOption> opNval = variants.get(test).getOptions();
        String temp = "";
        for(int opnvalCount = 0; opnvalCount < opNval.size(); opnvalCount++)
        {
          temp += opNval.get(opnvalCount).getName();
        }
        if(combo.equalsIgnoreCase(temp)) {
          selectedVariantIndex = test;
          return -1;
        }
      }
    }

    return -1;
  }

  /**
   * Builds the rows shown when the filter is on. Without a first selection it returns
   * variantGroups unchanged. Otherwise option 0 is kept whole, and each later option becomes a
   * copy of its metadata with values taken from variants whose first value matches
   * selectedValues[0], ignoring case. Its previous value must also match the previous selection
   * when that is set. Example: variants Red/S/Cotton, Red/M/Silk and Blue/S/Wool with selections
   * Red, S, "" give the rows [all first values], [S, M], [Cotton].
   */
  private ArrayList<plobalapps.android.baselib.models.ProductOption> buildCombinedOptions()
  {
    ArrayList<plobalapps.android.baselib.models.ProductOption> combinedOps;

    try {
      combinedOps = new ArrayList<plobalapps.android.baselib.models.ProductOption>();
      if(selectedValues == null || selectedValues.length <= 0 || TextUtils.isEmpty(selectedValues[0]))
      {
        combinedOps = variantGroups;
      }
      else {
        // With no variants the result stays an empty list, and renderOptions draws no rows.
        if (product.getVariants() != null && product.getVariants().size() > 0) {
          String selectedOpValue = selectedValues[0];
          // The first row stays unfiltered, so the user can still switch the first choice.
          combinedOps.add(variantGroups.get(0));
          //filter variants for entire combinedOps
          ArrayList<plobalapps.android.baselib.models.Variant> variantsV2 = product.getVariants();
          ArrayList<plobalapps.android.baselib.models.Variant> filteredVariants = new ArrayList<plobalapps.android.baselib.models.Variant>();
          //apply for 0th option
          for (int varC = 0; varC < variantsV2.size(); varC++) {
            ArrayList<plobalapps.android.baselib.models.ProductOption> opnvalTemp = variantsV2.get(varC).getOptions();
            plobalapps.android.baselib.models.ProductOption tempNVal;
            if (opnvalTemp.size() > 0) {
              tempNVal = opnvalTemp.get(0);
              if (selectedOpValue.equalsIgnoreCase(tempNVal.getName())) {
                filteredVariants.add(variantsV2.get(varC));
              }
            }
          }

          String previousOptionValue = "";
          for (int srcOpCount = 1; srcOpCount < selectedValues.length; srcOpCount++) {
            plobalapps.android.baselib.models.ProductOption opSrc = variantGroups.get(srcOpCount);
            plobalapps.android.baselib.models.ProductOption opDestn = new plobalapps.android.baselib.models.ProductOption();
            ArrayList<String> opnValues = new ArrayList<String>();
            opDestn.setName(opSrc.getName());
            opDestn.setId(opSrc.getId());
            opDestn.setPosition(opSrc.getPosition());
            opDestn.setProductId(opSrc.getProductId());
            opDestn.setType(opSrc.getType());

            //find option values
            for (int filteredVarCount = 0; filteredVarCount < filteredVariants.size(); filteredVarCount++) {
              ArrayList<plobalapps.android.baselib.models.ProductOption> opnvalTemp = filteredVariants.get(filteredVarCount).getOptions();
              if (opnvalTemp.size() > srcOpCount) {
                plobalapps.android.baselib.models.ProductOption tempNval = opnvalTemp.get(srcOpCount);
                String currentVal = tempNval.getName();
                String prevVal = opnvalTemp.get(srcOpCount - 1).getName();
                // Only the option just before is checked here, since filteredVariants already
                // enforces the first choice. A blank previous selection lets every filtered
                // variant add its value.
                if(TextUtils.isEmpty(previousOptionValue) || previousOptionValue.equalsIgnoreCase(prevVal)) {
                  // Deduplication is case-sensitive, so "m" and "M" would both be listed.
                  if (!opnValues.contains(currentVal))
                    opnValues.add(currentVal);
                }
              }
            }
            opDestn.setValues(opnValues);
            combinedOps.add(opDestn);
            // The choice made for this option limits the next option's values.
            previousOptionValue = selectedValues[srcOpCount];
          }
        }
      }
    }
    catch (Exception e) {
      // Any exception, such as a variant whose options list is null, falls back to the unfiltered
      // groups.
      combinedOps = variantGroups;
    }

    return combinedOps;
  }

  /**
   * Copies the selected variant's option values into selectedValues position by position and drops
   * any beyond its length. Failures such as a null selectedValues are swallowed, leaving the
   * selections as they were.
   */
  private void restoreSelections()
  {
    try {
      if (this.selectedVariant != null) {
        ArrayList<plobalapps.android.baselib.models.ProductOption> variantNval = this.selectedVariant.getOptions();
        for (int opnvalC = 0; opnvalC < variantNval.size(); opnvalC++) {
          plobalapps.android.baselib.models.ProductOption nVal = variantNval.get(opnvalC);
          String optionValue = nVal.getName();
          if (selectedValues.length > opnvalC)
            selectedValues[opnvalC] = optionValue;
        }
      }
    }
    catch(Exception e)
    {}
  }

}
