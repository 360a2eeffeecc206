{"variant":{"width": 360, "height": 540},
 "views":[
  {"name": "checkbox1", "type": "Label", "left": 36, "top": 5, "width": 144, "height": 40, "halign": "CENTER"},
  {"name": "checkbox2", "type": "Label", "left": 108, "top": 5, "width": 144, "height": 40, "halign": "CENTER", "visible": false},
  {"name": "checkbox3", "type": "Label", "left": 180, "top": 5, "width": 144, "height": 40, "halign": "CENTER"},
  {"name": "panel1", "type": "Panel", "left": 36, "top": 45, "width": 144, "height": 4},
  {"name": "panel2", "type": "Panel", "left": 36, "top": 49, "width": 144, "height": 2},
  {"name": "startdate_lbl", "type": "Label", "left": 10, "top": 60, "width": 150, "height": 40},
  {"name": "startdate_vw", "type": "Label", "left": 160, "top": 60, "width": 190, "height": 40, "halign": "CENTER"},
  {"name": "enddate_lbl", "type": "Label", "left": 10, "top": 110, "width": 150, "height": 40},
  {"name": "enddate_vw", "type": "Label", "left": 160, "top": 110, "width": 190, "height": 40, "halign": "CENTER"},
  {"name": "minutes_spn", "type": "Custom:com.dalvidex.upkey.b4xcombobox", "left": 160, "top": 110, "width": 190, "height": 40, "visible": false},
  {"name": "codigo_lbl", "type": "Label", "left": 10, "top": 160, "width": 150, "height": 40, "visible": false},
  {"name": "codigo_txt", "type": "EditText", "left": 160, "top": 160, "width": 190, "height": 40, "visible": false, "singleline": true},
  {"name": "codigo2_lbl", "type": "Label", "left": 10, "top": 205, "width": 340, "height": 40, "visible": false, "textsize": 12},
  {"name": "ciclic_lbl", "type": "Label", "left": 10, "top": 255, "width": 150, "height": 40},
  {"name": "ciclic_btn", "type": "Button", "left": 160, "top": 255, "width": 190, "height": 40}
 ]}
