{"variant":{"width": 240, "height": 100},
 "views":[
  {"name": "lang_spn", "type": "Custom:com.dalvidex.upkey.b4xcombobox", "left": 10, "top": 30, "width": 220, "height": 40}
 ]}
